/*
 * Forwards game events to the Tencent GDT action SDK. getMid reads the channel stored in the APK
 * through the VasDolly channel reader, and overWriteMid answers true. initAds initialises
 * GDTAction only when the app id and app name from the map both pass the non-empty and
 * not-sentinel checks; otherwise doGDT is cleared and the guarded event methods do nothing. Resume
 * logs a decrypted action, while activation and pause are empty.
 */
package com.synono.fxsdk.core.sdk.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.synono.pack.StringDecryptor;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.Map;

class GDTAds implements IAds {

    /**
     * Starts true and is cleared only by initAds, so events sent before init still reach the SDK.
     */
    private boolean doGDT = true;

    public GDTAds() {
    }

    @Override
    public String getMid(Context context) {
        // Reads from the application context, and an empty or null channel falls back to a
        // decrypted constant.
        String mid = ChannelReaderUtil.getChannel(context.getApplicationContext());
        if (!TextUtils.isEmpty(mid)) {
            return mid;
        } else {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public boolean overWriteMid() {
        // BDAds and KSAds return false here, while this returns true, and JYAds.overWriteMid
        // passes the answer on.
        return true;
    }

    @Override
    public void initAds(Context context, String gameCode, String gameName, String oaid, Map<String, String> map, boolean debug) {
        String gdtAppID = map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        String gdtAppName = map.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        boolean appIdResume = !TextUtils.isEmpty(gdtAppID) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(gdtAppID);
        boolean appNameResume = !TextUtils.isEmpty(gdtAppName) && !StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(gdtAppName);
        if (appIdResume && appNameResume) {
            // Unlike BDAds, the app id is passed as a string and never parsed. The channel type is
            // fixed to Tencent, and gameName is the last argument.
            GDTAction.init(context, gdtAppID, gdtAppName, ChannelType.CHANNEL_TENCENT, gameName);
        } else {
            doGDT = false;
        }
    }

    @Override
    public void onEvActive(Activity context) {

    }

    @Override
    public void onEvPause(Activity context) {

    }

    @Override
    public void onEvLogin(Activity context, String serverId, String loginId) {
        if (doGDT) {
            // Login sets loginId as the unique user id, while onEvRegister sets uid instead.
            ActionUtils.onLogin(loginId, true);
            GDTAction.setUserUniqueId(loginId);
        }
    }

    @Override
    public void onEvPay(Activity context, String username, String uid, String serverId, String money) {
        if (doGDT) {
            try {
                // The text after the first decrypted separator is cut off. The remainder goes as a
                // string and, times 100, as an int, so "30" gives "30" and 3000, with uid filling
                // two slots. Only NumberFormatException is caught, so a null money escapes as
                // NullPointerException.
                int end = money.indexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                String reinMoney = end < 0 ? money : money.substring(0, end);
                int payMoney = Integer.parseInt(reinMoney) * 100;
                ActionUtils.onPurchase(uid, uid, reinMoney, 1, serverId, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), payMoney, true);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onEvRegister(Activity activity, String username, String uid) {
        if (doGDT) {
            ActionUtils.onRegister(username, true);
            GDTAction.setUserUniqueId(uid);
        }
    }

    @Override
    public void onEvResume(Activity context) {
        if (doGDT) {
            GDTAction.logAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onRoleCreate(Activity activity, String serverId, String uid) {
        if (doGDT) {
            ActionUtils.onCreateRole(uid);
        }
    }

}
