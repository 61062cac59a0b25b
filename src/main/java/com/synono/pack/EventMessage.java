package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化结果
 */
public class EventMessage {
    // 0:成功, 1:失败
    public int status = 0;
    public String data;
    public int errorCode;
    public String message;

    public static EventMessage create(String data) {
        EventMessage msg = new EventMessage();
        msg.data = data;
        return msg;
    }

    public static EventMessage create(int errorCode, String message) {
        EventMessage msg = new EventMessage();
        msg.status = 1;
        msg.errorCode = errorCode;
        msg.message = message;
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), status);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), errorCode);
            object.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), message);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
