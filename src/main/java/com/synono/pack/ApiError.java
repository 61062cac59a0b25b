/*
 * Holds an API error as a code and a data string plus a status flag, and toString renders those
 * three fields as a JSON object string.
 */
package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiError {
    public int code;
    public String data;
    /**
     * Status stays 0 for instances from empty() or the no-arg constructor, and the two-argument
     * constructor sets it to 1.
     */
    public int status = 0;

    public static ApiError create(int code, String data) {
        return new ApiError(code, data);
    }

    public static ApiError empty() {
        return new ApiError();
    }

    public ApiError() {
    }

    public ApiError(int code, String data) {
        this.status = 1;
        this.code = code;
        this.data = data;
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
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.code);
            jSONObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.data);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
