/*
 * Holds a payment outcome in one of two shapes: ret STATE_INFO with payInfo, or ret STATE_CODE
 * with payCode and payMsg. The two copy constructors take ret from OPayEv or PayDialogResult
 * without checking that it is 0 or 1. toString emits all four fields as JSON and falls back to
 * Object.toString on a JSONException.
 */
package com.synono.pack;

import com.synono.fxsdk.core.open.event.OPayEv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果
 */
public class PayResult {

    public static final int STATE_INFO = 0;
    public static final int STATE_CODE = 1;

    // 0:默认, 1:code
    public int ret = STATE_INFO;

    public String payInfo;

    public int payCode;
    public String payMsg;

    public static PayResult createWithInfo(String payInfo) {
        return new PayResult(payInfo);
    }

    public static PayResult createWithCode(int payCode, String payMsg) {
        return new PayResult(payCode, payMsg);
    }


    /**
     * ret keeps its STATE_INFO default, payCode stays 0 and payMsg stays null.
     */
    public PayResult(String payInfo) {
        this.payInfo = payInfo;
    }

    public PayResult(int payCode, String payMsg) {
        ret = STATE_CODE;
        this.payCode = payCode;
        this.payMsg = payMsg;
    }

    /**
     * Copies every field unchanged, including a ret value outside the two constants.
     */
    public PayResult(OPayEv payEv) {
        this.ret = payEv.getRet();
        this.payInfo = payEv.getPayInfo();
        this.payCode = payEv.getPayCode();
        this.payMsg = payEv.getPayMsg();
    }

    public PayResult(PayDialogResult payEv) {
        this.ret = payEv.getKind();
        this.payInfo = payEv.getData();
        this.payCode = payEv.getCode();
        this.payMsg = payEv.getMessage();
    }

    public int getRet() {
        return ret;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getPayCode() {
        return payCode;
    }

    public String getPayMsg() {
        return payMsg;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            // JSONObject.put drops the key when the value is null, so an info-shaped result has no
            // payMsg entry and a code-shaped one has no payInfo entry.
            object.put(StringDecryptor.decrypt(new byte[0], new byte[0]), this.ret);
            object.put(StringDecryptor.decrypt(new byte[0], new byte[0]), this.payInfo);
            object.put(StringDecryptor.decrypt(new byte[0], new byte[0]), this.payCode);
            object.put(StringDecryptor.decrypt(new byte[0], new byte[0]), this.payMsg);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
