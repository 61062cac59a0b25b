/*
 * Forwards game lifecycle events to the Baidu action-tracking SDK (BaiduAction). initAds reads an
 * app id and an app name from the supplied map. It initialises the SDK only when both values are
 * present, neither equals a decrypted sentinel, and the id parses as a long; otherwise it clears
 * doBD, and the activation, login, register, pay and role-creation methods then do nothing. Each
 * of those event methods builds a JSONObject and logs it under a decrypted action name, while
 * onEvPause and onEvResume are empty.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.synono.pack.StringDecryptor;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class BDAds implements IAds {

    /**
     * Starts true, so events that arrive before initAds are still forwarded; only initAds sets it
     * to false.
     */
    private boolean doBD = true;

    public BDAds() {
    }

    @Override
    public String getMid(Context context) {
        // Ignores the context and returns a fixed decrypted constant.
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean overWriteMid() {
        return false;
    }

    @Override
    public void initAds(Context context, String gameCode, String gameName, String oaid, Map<String, String> map, boolean debug) {
        String bdAppID = map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String bdAppName = map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // A value passes only when it is non-empty and differs from the decrypted sentinel, and
        // both values must pass before the SDK is initialised.
        boolean appIdResume = !TextUtils.isEmpty(bdAppID) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(bdAppID);
        boolean appNameResume = !TextUtils.isEmpty(bdAppName) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(bdAppName);
        if (appIdResume && appNameResume) {
            try {
                BaiduAction.setPrintLog(debug);
                // enableClip is turned off here and turned on only in onEvActive, so it stays off
                // until activation.
                BaiduAction.enableClip(false);
                BaiduAction.init(context, Long.parseLong(bdAppID), bdAppName);
            } catch (NumberFormatException e) {
                doBD = false;
            }
        } else {
            doBD = false;
        }
    }

    @Override
    public void onEvActive(Activity context) {
        if (doBD) {
            // Runs in this order: a permission result with request code 1024 and empty arrays,
            // then privacy status 1, then enableClip(true).
            BaiduAction.onRequestPermissionsResult(1024, new String[]{}, new int[]{});
            BaiduAction.setPrivacyStatus(1);
            BaiduAction.enableClip(true);
        }
    }

    @Override
    public void onEvLogin(Activity context, String serverId, String loginId) {
        if (doBD) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), loginId);
                BaiduAction.logAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String username, String uid) {
        if (doBD) {
            JSONObject object = new JSONObject();
            try {
                // A failed put is caught on its own, so logAction below still runs, possibly with
                // an empty object; onEvLogin instead skips logging on any failure.
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), username);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BaiduAction.logAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
        }
    }

    @Override
    public void onEvPay(Activity context, String username, String uid, String serverId, String money) {
        if (doBD) {
            try {
                // Everything from the first decrypted separator onward is dropped, and the rest is
                // parsed as whole units and multiplied by 100, so a remainder of "12" is reported
                // as 1200. A null or non-numeric money throws, and the catch below means no event
                // is logged.
                int end = money.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                String reinMoney = end < 0 ? money : money.substring(0, end);
                int payMoney = Integer.parseInt(reinMoney) * 100;
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), payMoney);
                BaiduAction.logAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRoleCreate(Activity activity, String serverId, String uid) {
        if (doBD) {
            try {
                JSONObject object = new JSONObject();
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), serverId);
                object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), uid);
                BaiduAction.logAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvPause(Activity context) {

    }

    @Override
    public void onEvResume(Activity context) {

    }

}
