/*
 * Adapts the IAds callbacks to AppLog and GameReportHelper. initAds builds an InitConfig from an
 * app id in paramMap and starts AppLog, or clears doTT when the id is absent. The event methods
 * report only while doTT is true. Resume and pause are forwarded to AppLog, while activation is
 * ignored. Of the three adapters shown, only this one returns true from overWriteMid, and getMid
 * prefers the channel HumeSDK reports.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.synono.pack.StringDecryptor;

import java.util.Map;

/**
 * 描述：今日头条
 */
class TouTiaoAds implements IAds {

    /**
     * True until initAds finds no app id; every event method checks it so AppLog and
     * GameReportHelper are not called when AppLog was never initialized.
     */
    private boolean doTT = true;

    public TouTiaoAds() {}

    @Override
    public void initAds(Context context, String projectId, String channelId, String oaid, Map<String, String> paramMap, boolean isDebug) {
        String appId = paramMap.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(appId)) {
            InitConfig config = new InitConfig(appId, projectId);
            config.setUriConfig(0);
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(true);
            config.setLogEnable(isDebug);
            // Encryption and compression of reported data follow isDebug, and this is set on
            // AppLog itself rather than on the config.
            AppLog.setEncryptAndCompress(isDebug);
            config.setEnablePlay(true);
            // Every setter must run before AppLog.init below, which takes the finished config.
            config.setAutoStart(true);
            if (isDebug) {
                try {
                    // In debug builds each AppLog message is prefixed and written with Log.d; the
                    // throwable argument is not logged.
                    config.setLogger(new ILogger() {
                        @Override
                        public void log(String msg, Throwable throwable) {
                            Log.d(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{})+msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AppLog.init(context, config);
        } else {
            // With no app id, AppLog.init is skipped and every later event method becomes a no-op.
            doTT = false;
        }
    }

    @Override
    public void onEvLogin(Activity activity, String projectId, String userId) {
        if(doTT) GameReportHelper.onEventLogin(userId, true);
    }


    @Override
    public void onRoleCreate(Activity activity, String projectId, String userId) {
        if(doTT) GameReportHelper.onEventCreateGameRole(projectId);
    }


    @Override
    public void onEvPay(Activity activity, String projectId, String transaction, String productId, String price) {
        if(doTT) {
            String rmb = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            try {
                // Everything from the rmb text onward is cut off, so only the leading number is
                // parsed. For example, "30" followed by the rmb text becomes "30" and is reported
                // as 30. A decimal such as "12.5" fails parseInt, is printed, and nothing is
                // reported. The price must not be null, because only NumberFormatException is
                // caught.
                if (price.indexOf(rmb) >= 0) {
                    price = price.substring(0, price.indexOf(rmb));
                }
                int priceUnit = Integer.parseInt(price);
                // The transaction fills both of the first two arguments, and both the trimmed
                // price string and its integer value are passed, with a count of 1 and rmb as the
                // currency text.
                GameReportHelper.onEventPurchase(transaction, transaction, String.valueOf(price), 1, productId, rmb, true, priceUnit);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String projectId, String userId) {
        if(doTT) GameReportHelper.onEventRegister(projectId, true);
    }

    @Override
    public void onEvResume(Activity activity) {
        // Resume and pause reach AppLog only after a successful init.
        if(doTT) AppLog.onResume(activity);
    }

    @Override
    public void onEvPause(Activity activity) {
        if(doTT) AppLog.onPause(activity);
    }

    @Override
    public void onEvActive(Activity activity) {

    }

    @Override
    public boolean overWriteMid() {
        return true;
    }

    @Override
    public String getMid(Context context) {
        // A non-empty HumeSDK channel is returned as is; a null or empty one falls back to a
        // StringDecryptor value.
        String mid = HumeSDK.getChannel(context);
        if (!TextUtils.isEmpty(mid)) return mid;
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }
}
