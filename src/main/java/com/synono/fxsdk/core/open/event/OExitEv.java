package com.synono.fxsdk.core.open.event;

import com.synono.pack.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class OExitEv {
    private int     ret     = 0;
    private int     exitCode;
    private String  exitInfo;
    private String  exitMsg;

    public static OExitEv getFail(int code, String msg) {
        return new OExitEv(code, msg);
    }

    public static OExitEv getSucc() {
        return new OExitEv();
    }

    private OExitEv() {
        ret      = 0;
        exitInfo = StringDecryptor.decrypt(new byte[]{ }, new byte[]{ });
    }

    private OExitEv(int code, String msg) {
        ret      = 1;
        exitCode = code;
        exitMsg  = msg;
    }

    public int getExitCode() {
        return exitCode;
    }

    public String getExitInfo() {
        return exitInfo;
    }

    public String getExitMsg() {
        return exitMsg;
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
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), exitInfo);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), exitCode);
            json.put(StringDecryptor.decrypt(new byte[]{ }, new byte[]{ }), exitMsg);
            return json.toString();
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return super.toString();
    }
}
