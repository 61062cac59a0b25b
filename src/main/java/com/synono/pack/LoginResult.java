package com.synono.pack;

import com.synono.fxsdk.core.open.event.OLoginEv;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录结果
 */
public class LoginResult {
    // 0:成功, 1:失败
    public int status = 0;
    public String data;
    public int errorCode;
    public String message;

    public static LoginResult create(String data) {
        LoginResult event = new LoginResult();
        event.data = data;
        return event;
    }

    public static LoginResult create(int errorCode, String message) {
        LoginResult event = new LoginResult();
        event.status = 1;
        event.errorCode = errorCode;
        event.message = message;
        return event;
    }

    public LoginResult() {
    }

    public LoginResult(OLoginEv loginEv) {
        this.status = loginEv.getRet();
        this.data = loginEv.getUserInfo();
        this.errorCode = loginEv.getLoginCode();
        this.message = loginEv.getLoginMsg();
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
