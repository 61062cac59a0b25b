/*
 * The contract that every analytics back end implements, so that JYAds can send the same lifecycle
 * calls to any of them. initAds receives a configuration map for that back end, and BDAds, GDTAds
 * and KSAds ignore later events when the map fails their checks.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public interface IAds {

    // 作用：获取统计用的mid
    String getMid(Context context);

    // 作用：是否重写mid
    boolean overWriteMid();

    // 作用：初始化
    void initAds(Context context, String code, String gameName, String oaid, Map<String, String> map, boolean debug);

    // 作用：激活
    void onEvActive(Activity activity);

    // 作用：登录
    void onEvLogin(Activity activity, String username, String uid);

    // 作用：暂停
    void onEvPause(Activity activity);

    // 作用：充值
    void onEvPay(Activity activity, String username, String uid, String serverId, String money);

    // 作用：注册
    void onEvRegister(Activity activity, String username, String uid);

    // 作用：恢复
    void onEvResume(Activity activity);

    // 作用：创建角色
    void onRoleCreate(Activity activity, String serverId, String uid);

}
