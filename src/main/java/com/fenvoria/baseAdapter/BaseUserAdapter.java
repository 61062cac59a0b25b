package com.fenvoria.baseAdapter;

import android.app.Activity;

import com.calvifen.h5game.BaseH5Activity;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户SDK接口适配的基类: a channel's UserAdapter fills in the SDK calls; the login outcome goes
 * back to the page through loginSuccess/loginFailed.
 */
public abstract class BaseUserAdapter {

    public abstract void initSDK(Activity activity);

    public abstract void onLogin(Activity activity);

    public abstract void onPay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    public abstract void setRole(Activity activity, RoleInfo roleInfo, boolean isPayLv);

    public void onExit(Activity activity) {
    }

    //是否由渠道处理退出
    public boolean showSelfExit() {
        return false;
    }

    //登录成功: the page's loginSuccess({"uid":..,"token":..,"userName":..})
    public void loginSuccess(String uid, String token, String userName) {
        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("token", token);
        data.put("userName", userName);
        BaseH5Activity.main.sendJS("loginSuccess", new JSONObject(data).toString());
    }

    //登录失败: the page's loginFailed(), and the login button offers login again
    public void loginFailed() {
        BaseH5Activity.main.sendJS("loginFailed", "");
        BaseH5Activity.main.addLoginButtonListener();
    }
}
