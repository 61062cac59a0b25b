/*
 * Carries an API result (status, message, code, data), built either empty or from a code and data,
 * and toString serializes the four fields as a JSON object string.
 */
package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult {
    public int code;
    public String data;
    public String message;
    /**
     * Only the (code, data) constructor sets this to 1; empty() and the no-arg constructor leave
     * it 0.
     */
    public int status = 0;

    public static final String TAG = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static ApiResult create(int code, String data) {
        return new ApiResult(code, data);
    }

    public static ApiResult empty() {
        return new ApiResult();
    }

    public ApiResult() {
        // Only the no-arg path sets a default message; the (code, data) constructor leaves message
        // null, and JSONObject.put with a null value drops the key, so that result's JSON has no
        // message entry.
        this.message = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    public ApiResult(int code, String data) {
        this.status = 1;
        this.code = code;
        this.data = data;
    }

    public String getMessage() {
        return this.message;
    }

    public String getData() {
        return this.data;
    }

    public int getCode() {
        return this.code;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.status);
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.message);
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.code);
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.data);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
