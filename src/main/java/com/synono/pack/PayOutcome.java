package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 */
public class PayOutcome {

    public static final String TAG = StringDecryptor.decrypt(new byte [] {}, new byte [] {});

    public static final int STATE_INFO = 0;
    public static final int STATE_CODE = 1;

    // 0:默认, 1:code
    public int state;

    public String info;

    public int code;
    public String msg;

    public static PayOutcome createWithCode(int payCode, String payMsg) {
        return new PayOutcome(payCode, payMsg);
    }

    public static PayOutcome createEmpty() {
        return new PayOutcome();
    }


    public PayOutcome() {
        state = STATE_INFO;
        info = StringDecryptor.decrypt(new byte [] {}, new byte [] {});
    }

    public PayOutcome(int payCode, String payMsg) {
        state = STATE_CODE;
        this.code = payCode;
        this.msg = payMsg;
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
