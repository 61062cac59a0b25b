/*
 * Holds the result of an initialization step, built only through getFail or getSucc: ret is 0 on
 * success and 1 on failure, and only a failure sets initCode and initMsg. toString serializes all
 * three fields to JSON.
 */
package com.synono.fxsdk.core.open.event;

import com.synono.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class OInitEv {
    private int     ret     = 0;
    private int     initCode;
    private String  initMsg;

    public static OInitEv getFail(int code, String msg) {
        return new OInitEv(code, msg);
    }

    public static OInitEv getSucc() {
        return new OInitEv();
    }

    private OInitEv() {
        ret     = 0;
    }

    private OInitEv(int code, String msg) {
        ret     = 1;
        initCode = code;
        initMsg  = msg;
    }

    public int getInitCode() {
        return initCode;
    }

    public String getInitMsg() {
        return initMsg;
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
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), initCode);
            // On success initMsg is null, and org.json's put removes the key for a null value, so
            // that JSON holds only ret and initCode, which is 0.
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), initMsg);
            return json.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toString();
    }
}
