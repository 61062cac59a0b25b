package com.calvifen.h5game;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.fenvoria.baseAdapter.BaseUserAdapter;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.utils.ChannelAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's calls on the global "calvifen"; they come in on the bridge thread and run on the UI
 * thread.
 */
public class H5Javascript {
    private Activity activity;
    private BaseUserAdapter userAdapter = ChannelAdapter.getInstance().adapterUser();

    H5Javascript(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void login() {
        activity.runOnUiThread(() -> userAdapter.onLogin(activity));
    }

    @JavascriptInterface
    public void pay(String orderJson, String roleJson) {
        try {
            OrderInfo orderInfo = new OrderInfo(new JSONObject(orderJson));
            RoleInfo roleInfo = new RoleInfo(new JSONObject(roleJson));
            activity.runOnUiThread(() -> userAdapter.onPay(activity, orderInfo, roleInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setRole(String roleJson, boolean isPayLv) {
        try {
            RoleInfo roleInfo = new RoleInfo(new JSONObject(roleJson));
            activity.runOnUiThread(() -> userAdapter.setRole(activity, roleInfo, isPayLv));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
