/*
 * Holds the result of switching users, built by getFail or getSucc: success sets ret to 0 and
 * stores the user info string, and failure sets ret to 1 with a code and message. The fields the
 * chosen factory leaves unset keep their defaults. toString renders the four fields as JSON.
 */
package com.synono.fxsdk.core.open.event;

import com.synono.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class OSwitchEv {
    private int     ret     = 0;
    private int     switchCode;
    private String  switchMsg;
    private String  userInfo;

    public static OSwitchEv getFail(int code, String msg) {
        return new OSwitchEv(code, msg);
    }

    public static OSwitchEv getSucc(String info) {
        return new OSwitchEv(info);
    }

    private OSwitchEv(String info) {
        ret = 0;
        userInfo = info;
    }

    private OSwitchEv(int code, String msg) {
        ret     = 1;
        switchCode = code;
        switchMsg  = msg;
    }

    public int getRet() {
        return ret;
    }

    public int getSwitchCode() {
        return switchCode;
    }

    public String getSwitchMsg() {
        return switchMsg;
    }

    public String getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), ret);
            // Either userInfo (on failure) or switchMsg (on success) is null, and org.json's put
            // drops null values, so each form yields three keys, with switchCode 0 on success.
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), userInfo);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), switchCode);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), switchMsg);
            return json.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toString();
    }
}
