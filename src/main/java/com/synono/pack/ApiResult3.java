package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResult3 {
    public int status = 0;// 接口返回状态。1成功，0失败
    public int code;// 接口返回码
    public String data;// 接口数据
    public String message;// 接口返回提示

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public static ApiResult3 ofError(String message) {
        return new ApiResult3(message);
    }

    public static ApiResult3 ofSuccess(int code, String data) {
        return new ApiResult3(code, data);
    }

    public ApiResult3(String message) {
        this.message = message;
    }

    public ApiResult3(int code, String data) {
        this.status = 1;
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        JSONObject response = null;
        try {
            response = new JSONObject();
            response.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), status);
            response.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), message);
            response.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
            response.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
            return response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
