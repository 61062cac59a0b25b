/*
 * Adapts the IAds callbacks to WbSDKHelper and WbReportHelper. initAds checks an app key and
 * secret from paramMap and initializes the SDK, and doWB records whether that worked so later
 * events are sent only after success. Login, role creation, purchase, registration and activation
 * are reported, while resume and pause do nothing. The login, role creation and payment calls
 * catch any Exception and print it. getMid returns a StringDecryptor value, and overWriteMid
 * returns false.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.synono.pack.StringDecryptor;
import com.weibo.ads.sdk.WbConfigOptions;
import com.weibo.ads.sdk.WbReportHelper;
import com.weibo.ads.sdk.WbSDKHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class WBAds implements IAds {
    /**
     * Starts true and is cleared when the key check fails or init throws NumberFormatException;
     * every reporting method, including activation, then does nothing.
     */
    private boolean doWB = true;

    public WBAds() {}

    @Override
    public void initAds(Context context, String projectId, String channelId, String oaid, Map<String, String> paramMap, boolean isDebug) {
        String appKey = paramMap.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String appSecret = paramMap.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The key must be non-empty and must also differ from a StringDecryptor value; a key equal
        // to that value counts as not configured.
        boolean check = !TextUtils.isEmpty(appKey) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(appKey);
        // A missing secret becomes the empty string so WbConfigOptions never receives null; unlike
        // the key, a missing secret does not block init.
        if (TextUtils.isEmpty(appSecret)) {
            appSecret = "";
        }
        if (check) {
            try {
                // Play tracking is on, and debug mode and logging both follow isDebug. Only
                // NumberFormatException from init is caught, which turns reporting off; any other
                // exception propagates to the caller of initAds.
                WbSDKHelper.init(context, new WbConfigOptions(appKey, appSecret).setEnablePlay(true).setDebug(isDebug).setEnableLog(isDebug));
            } catch (NumberFormatException e) {
                doWB = false;
            }
        } else {
            doWB = false;
        }
    }

    @Override
    public void onEvLogin(Activity activity, String projectId, String userId) {
        if (doWB) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userId);
                WbReportHelper.onEventLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onRoleCreate(Activity activity, String projectId, String userId) {
        if (doWB) {
            try {
                JSONObject jo = new JSONObject();
                jo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), projectId);
                jo.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), userId);
                WbReportHelper.onEventCreateRole();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onEvPay(Activity activity, String projectId, String transaction, String productId, String price) {
        if (doWB) {
            try {
                // The price string is passed on exactly as received, with no parsing or trimming,
                // unlike the two other adapters.
                WbReportHelper.onEventPurchase(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String projectId, String userId) {
        if (doWB) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), projectId);
                // Only JSONException is caught here, so any other exception from onEventRegister
                // propagates to the caller.
                WbReportHelper.onEventRegister();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onEvResume(Activity activity) {

    }

    @Override
    public void onEvPause(Activity activity) {

    }

    @Override
    public void onEvActive(Activity activity) {
        // Among the three adapters only this one reports activation, and the call has no try, so
        // an exception from WbReportHelper reaches the caller.
        if (doWB) WbReportHelper.onEventActivate();
    }

    @Override
    public boolean overWriteMid() {
        return false;
    }

    @Override
    public String getMid(Context context) {

        // The returned value goes unused for overwriting, since overWriteMid returns false, as it
        // also does in ReYunAds.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
