/*
 * Holds a login result built by getFail or getSucc: success sets ret to 0 and stores the user info
 * string, and failure sets ret to 1 with a code and message. Fields the chosen factory does not
 * set keep their defaults, so callers should check getRet before reading the others. toString
 * renders all four fields as JSON.
 */
package com.synono.fxsdk.core.open.event;

import com.synono.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class OLoginEv {
    private int     ret     = 0;
    private int     loginCode;
    private String  loginMsg;
    private String  userInfo;

    public static OLoginEv getFail(int code, String msg) {
        return new OLoginEv(code, msg);
    }

    public static OLoginEv getSucc(String info) {
        return new OLoginEv(info);
    }

    private OLoginEv(String info) {
        ret = 0;
        userInfo = info;
    }

    private OLoginEv(int code, String msg) {
        ret     = 1;
        loginCode = code;
        loginMsg  = msg;
    }

    public int getLoginCode() {
        return loginCode;
    }

    public String getLoginMsg() {
        return loginMsg;
    }

    public int getRet() {
        return ret;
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
            // On success loginMsg is null and on failure userInfo is null; org.json's put drops
            // keys with null values, so each form yields three keys, with loginCode 0 on success.
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), userInfo);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), loginCode);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), loginMsg);
            return json.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toString();
    }
}
