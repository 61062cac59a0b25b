/*
 * A singleton that holds up to two IAds back ends, a main one and a Reyun one, each created by
 * reflection from a class name in the env config. Every event is logged and then sent to each back
 * end that exists. getAds must run before the other calls; until it does, both fields are null and
 * the event methods only log. initAds gives the main back end map and the Reyun back end reyunMap,
 * and getMid and overWriteMid ask only the main back end.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.synono.pack.JsBridge;
import com.synono.pack.JYSdkImpl;
import com.synono.pack.SdkApplication;
import com.synono.pack.StringDecryptor;

import java.util.Map;

public class JYAds {

    private JYAds() {
    }

    /**
     * The JVM initialises this holder on the first getInstance call, which gives one shared
     * instance without explicit locking.
     */
    public static class SingletonHolder {
        private static final JYAds INSTANCE = new JYAds();

        private SingletonHolder() {
        }
    }

    public static JYAds getInstance() {
        return JYAds.SingletonHolder.INSTANCE;
    }

    private IAds mAds;
    private IAds reyunAds;

    /**
     * The configured class must implement IAds and have a public no-argument constructor, as
     * BDAds, GDTAds and KSAds do. An empty class name returns null.
     */
    private IAds getRealAds() {
        if (!TextUtils.isEmpty(SdkApplication.getEnvConfig().getAdsClass())) {
            return (IAds) JsBridge.loadClass(SdkApplication.getEnvConfig().getAdsClass()).getConstructor().newInstance();
        }
        // ads 为空，不调用对应的统计sdk
        return null;
    }

    private IAds getReyunAds() {
        if (!TextUtils.isEmpty(SdkApplication.getEnvConfig().getReyunAdsClass())) {
            return (IAds) JsBridge.loadClass(SdkApplication.getEnvConfig().getReyunAdsClass()).getConstructor().newInstance();
        }
        // ads 为空，不调用对应的统计sdk
        return null;
    }

    /**
     * Only null fields are filled, so repeated calls keep the existing instances. A back end whose
     * class name is empty stays null and is looked up again on each call.
     */
    public void getAds() {
        if (mAds == null) {
            mAds = getRealAds();
        }

        if (reyunAds == null) {
            reyunAds = getReyunAds();
        }
    }

    /**
     * Returns null when there is no main back end; the Reyun back end is never asked.
     */
    public String getMid(Context context) {
        if (mAds != null) {
            return mAds.getMid(context);
        }
        return null;
    }

    public void initAds(Context context, String code, String gameName, String oaid, Map<String, String> map, Map<String, String> reyunMap, boolean debug) {
        if (mAds != null) {
            JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + gameName + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + oaid + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + oaid);
            mAds.initAds(context, code, gameName, oaid, map, debug);
        }

        if (reyunAds != null) {
            JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + gameName + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + oaid + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + oaid);
            // The Reyun back end gets reyunMap in place of map, with every other argument the
            // same.
            reyunAds.initAds(context, code, gameName, oaid, reyunMap, debug);
        }
    }

    public void onEvActive(Activity activity) {
        // The log line is written even when both back ends are null.
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvActive(activity);
        }

        if (reyunAds != null) {
            reyunAds.onEvActive(activity);
        }
    }

    public void onEvLogin(Activity activity, String serverId, String loginId) {
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + serverId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + loginId);
        if (mAds != null) {
            mAds.onEvLogin(activity, serverId, loginId);
        }

        if (reyunAds != null) {
            reyunAds.onEvLogin(activity, serverId, loginId);
        }
    }

    public void onEvPause(Activity activity) {
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvPause(activity);
        }

        if (reyunAds != null) {
            reyunAds.onEvPause(activity);
        }
    }

    /**
     * The main back end is called first, so if its onEvPay throws, as KSAds can on bad money, the
     * Reyun back end is not called.
     */
    public void onEvPay(Activity activity, String username, String uid, String serverId, String money) {
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + uid + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + serverId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + money);
        if (mAds != null) {
            mAds.onEvPay(activity, username, uid, serverId, money);
        }

        if (reyunAds != null) {
            reyunAds.onEvPay(activity, username, uid, serverId, money);
        }
    }

    /**
     * serverId and loginId are passed into the username and uid positions of IAds.onEvRegister.
     */
    public void onEvRegister(Activity activity, String serverId, String loginId) {
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + serverId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + loginId);
        if (mAds != null) {
            mAds.onEvRegister(activity, serverId, loginId);
        }

        if (reyunAds != null) {
            reyunAds.onEvRegister(activity, serverId, loginId);
        }
    }

    public void onEvResume(Activity activity) {
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (mAds != null) {
            mAds.onEvResume(activity);
        }

        if (reyunAds != null) {
            reyunAds.onEvResume(activity);
        }
    }

    public void onRoleCreate(Activity activity, String serverId, String uid) {
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + serverId + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + uid);
        if (mAds != null) {
            mAds.onRoleCreate(activity, serverId, uid);
        }

        if (reyunAds != null) {
            reyunAds.onRoleCreate(activity, serverId, uid);
        }
    }

    /**
     * Returns false when there is no main back end.
     */
    public boolean overWriteMid() {
        if (mAds != null) {
            return mAds.overWriteMid();
        }
        return false;
    }

}
