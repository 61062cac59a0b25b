/*
 * Holds a payment result built by getFail or getSucc: success sets ret to 0 and keeps the given
 * string as payInfo, and failure sets ret to 1 with a code and message. toString renders the four
 * fields as JSON, and getRet tells which of the other fields are meaningful.
 */
package com.synono.fxsdk.core.open.event;

import com.synono.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class OPayEv {
    private int     ret     = 0;
    private int     payCode;
    private String  payInfo;
    private String  payMsg;

    public static OPayEv getFail(int code, String msg) {
        return new OPayEv(code, msg);
    }

    /**
     * The string is stored as given in payInfo, without any parsing or checking.
     */
    public static OPayEv getSucc(String json) {
        return new OPayEv(json);
    }

    private OPayEv(String info) {
        ret     = 0;
        payInfo = info;
    }

    private OPayEv(int code, String msg) {
        ret     = 1;
        payCode = code;
        payMsg  = msg;
    }

    public int getPayCode() {
        return payCode;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayMsg() {
        return payMsg;
    }

    public int getRet() {
        return ret;
    }

    @Override
    public String toString() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), ret);
            // payInfo goes in as a plain string value, so any JSON it holds appears quoted and
            // escaped rather than nested; a null payInfo after a failure drops the key.
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), payInfo);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), payCode);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), payMsg);
            return json.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toString();
    }
}
