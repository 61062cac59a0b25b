package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付弹窗的支付结果
 */
public class PayDialogResult {
    // 0:data, 1:code
    public int kind = 0;
    public String data;
    public int code;
    public String message;

    public static PayDialogResult ofData(String data) {
        PayDialogResult result = new PayDialogResult();
        result.data = data;
        return result;
    }

    public static PayDialogResult ofCode(int code, String message) {
        PayDialogResult result = new PayDialogResult();
        result.kind = 1;
        result.code = code;
        result.message = message;
        return result;
    }

    public int getKind() {
        return kind;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), kind);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), message);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
