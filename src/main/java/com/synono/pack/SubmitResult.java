/*
 * Carries the outcome of a role-info submission in the same two shapes as PayResult. createEmpty
 * gives STATE_INFO with a fixed info string, and createWithCode gives STATE_CODE with a caller
 * code and message. toString renders all four fields as JSON and falls back to Object.toString on
 * a JSONException.
 */
package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 角色信息上报结果
 */
public class SubmitResult {

    public static final String TAG = StringDecryptor.decrypt(new byte [] {}, new byte [] {});

    public static final int STATE_INFO = 0;
    public static final int STATE_CODE = 1;

    // 0:默认, 1:code
    public int state;

    public String info;

    public int code;
    public String msg;

    public static SubmitResult createWithCode(int code, String msg) {
        return new SubmitResult(code, msg);
    }

    public static SubmitResult createEmpty() {
        return new SubmitResult();
    }


    /**
     * code stays 0 and msg stays null in this shape.
     */
    public SubmitResult() {
        state = STATE_INFO;
        info = StringDecryptor.decrypt(new byte [] {}, new byte [] {});
    }

    /**
     * info stays null here, so its key is left out of toString's JSON.
     */
    public SubmitResult(int code, String msg) {
        state = STATE_CODE;
        this.code = code;
        this.msg = msg;
    }

    public int getState() {
        return state;
    }

    public String getInfo() {
        return info;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte [] {}, new byte [] {}), this.state);
            object.put(StringDecryptor.decrypt(new byte [] {}, new byte [] {}), this.info);
            object.put(StringDecryptor.decrypt(new byte [] {}, new byte [] {}), this.code);
            object.put(StringDecryptor.decrypt(new byte [] {}, new byte [] {}), this.msg);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
