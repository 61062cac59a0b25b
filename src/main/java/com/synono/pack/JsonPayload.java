/*
 * Serializes the device id from DeviceIdHelper as the single entry of a JSON object string. state
 * is not included, and a JSONException yields a fixed fallback string instead of an exception.
 */
package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据结果
 */
public class JsonPayload {

    public static final int STATE_DEFAULT = 0;

    // 0:默认
    public int state = 0;

    public static JsonPayload create() {
        return new JsonPayload();
    }

    public String toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptor.decrypt(new byte[0], new byte[0]), DeviceIdHelper.getInstance().getDeviceId());
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StringDecryptor.decrypt(new byte[0], new byte[0]);
    }
}
