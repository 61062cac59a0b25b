/*
 * Adapts the IAds callbacks to the Tracking SDK. initAds reads an app key from paramMap, then
 * either initializes Tracking or turns the adapter off. Later event methods check that result
 * before reporting. The doReYun flag is the only shared state, so initAds must run before the
 * event methods for a missing key to have any effect; until then the flag is true. Resume, pause
 * and activation do nothing, and overWriteMid returns false.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.synono.pack.StringDecryptor;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：热云广告
 */

class ReYunAds implements IAds {

    /**
     * Starts true and is cleared only by initAds when no app key is found; login, role creation,
     * payment and registration check it before calling Tracking.
     */
    private boolean doReYun = true;

    public ReYunAds() {}

    @Override
    public void initAds(Context context, String projectId, String channelId, String oaid, Map<String, String> paramMap, boolean isDebug) {
        String appKey = paramMap.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // A null or empty oaid from the caller is replaced with the value DeviceIdentifier looks
        // up for this context before it goes into InitParameters.
        if(TextUtils.isEmpty(oaid)) {
            oaid = DeviceIdentifier.getOAID((context));
        }
        if (!TextUtils.isEmpty(appKey)) {
            InitParameters initParameters = new InitParameters();
            initParameters.appKey = appKey;
            initParameters.channelId = channelId;
            initParameters.oaid = oaid;
            // The context is cast to Application, so callers must pass the application context; an
            // Activity here would throw ClassCastException.
            Tracking.initWithKeyAndChannelId((Application) context, initParameters);
            if (isDebug) {
                Tracking.setDebugMode(isDebug);
            }
        } else {
            // Without an app key Tracking is never initialized, and clearing the flag turns each
            // later event call into a no-op.
            doReYun = false;
        }
    }
    @Override
    public void onEvLogin(Activity activity, String projectId, String userId) {
        if(doReYun) Tracking.setLoginSuccessBusiness(userId);
    }


    @Override
    public void onRoleCreate(Activity activity, String projectId, String userId) {
        if (doReYun) {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), projectId);
            // 事件名字
            Tracking.setEvent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), attributes);
        }
    }


    @Override
    public void onEvPay(Activity activity, String projectId, String transaction, String productId, String price) {
        if(doReYun) {
            try {
                // Float.valueOf throws for a null or non-numeric price; the catch prints the error
                // and no payment is sent. A price of "6.5" is sent as 6.5f.
                float priceUnit = Float.valueOf(price);
                Tracking.setPayment(projectId, productId, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), priceUnit);
            } catch (Exception ef) {
                ef.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String projectId, String userId) {
        if(doReYun) Tracking.setRegisterWithAccountID(userId);
    }

    @Override
    public void onEvResume(Activity activity) {

    }

    @Override
    public void onEvPause(Activity activity) {

    }

    @Override
    public void onEvActive(Activity activity) {

    }

    @Override
    public boolean overWriteMid() {
        return false;
    }

    @Override
    public String getMid(Context context) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
