/*
 * Forwards game events to the Kuaishou TurboAgent SDK. initAds builds a TurboConfig from the app
 * key and app name in the map, using gameName as the channel and the debug flag, but only when
 * both values pass the non-empty and not-sentinel checks; otherwise doKS is cleared and the
 * guarded methods do nothing. Login is empty, pause and resume map to page pause and page resume,
 * and role creation passes only uid.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.synono.pack.StringDecryptor;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.util.Map;

class KSAds implements IAds {

    /**
     * Starts true and is cleared only by initAds, so events before init are still forwarded.
     */
    private boolean doKS = true;

    public KSAds() {
    }

    @Override
    public String getMid(Context context) {
        // Returns a fixed decrypted constant, and overWriteMid returns false.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean overWriteMid() {
        return false;
    }

    // 作用：初始化
    @Override
    public void initAds(Context context, String gameCode, String gameName, String oaid, Map<String, String> map, boolean debug) {
        String ksAppKey = map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String ksAppName = map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        boolean keyResume = !TextUtils.isEmpty(ksAppKey) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(ksAppKey);
        boolean nameResume = !TextUtils.isEmpty(ksAppName) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(ksAppName);
        if (keyResume && nameResume) {
            TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(ksAppKey)
                    .setAppName(ksAppName)
                    .setEnableDebug(debug)
                    // 接入渠道填写
                    .setAppChannel(gameName)
                    .build();
            TurboAgent.init(config);
        } else {
            doKS = false;
        }

    }

    // 作用：激活
    @Override
    public void onEvActive(Activity activity) {
        if (doKS) {
            TurboAgent.onAppActive();
        }
    }

    // 作用：登录
    @Override
    public void onEvLogin(Activity activity, String serverId, String loginId) {

    }

    // 作用：充值
    @Override
    public void onEvPay(Activity activity, String username, String uid, String serverId, String money) {
        if (doKS) {
            // Unlike BDAds and GDTAds, the remainder is not multiplied by 100, so "12" becomes
            // onPay(12). Nothing is caught, so a null or non-numeric money throws out of this
            // method.
            int end = money.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            String reinMoney = end < 0 ? money : money.substring(0, end);
            int payMoney = Integer.parseInt(reinMoney);
            TurboAgent.onPay(payMoney);
        }
    }

    // 作用：注册
    @Override
    public void onEvRegister(Activity activity, String username, String uid) {
        if (doKS) {
            // The SDK call takes no arguments, so username and uid are not used.
            TurboAgent.onRegister();
        }
    }

    // 作用：启动
    @Override
    public void onEvResume(Activity activity) {
        if (doKS) {
            TurboAgent.onPageResume(activity);
        }
    }

    // 作用：暂停
    @Override
    public void onEvPause(Activity activity) {
        if (doKS) {
            TurboAgent.onPagePause(activity);
        }
    }

    // 作用：创建角色
    @Override
    public void onRoleCreate(Activity activity, String serverId, String uid) {
        if (doKS) {
            // Only uid is reported, and serverId is not used.
            TurboAgent.onGameCreateRole(uid);
        }
    }

}
