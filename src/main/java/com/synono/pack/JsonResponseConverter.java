package com.synono.pack;

import android.text.TextUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonResponseConverter implements Converter {

    @Override
    public void prepare(HttpResponse resp) throws Throwable {
        // Do nothing
    }

    @Override
    public Object convert(Type objectType, Class<?> actualClass, String content) throws Throwable {
        ApiResponse resp = new ApiResponse();
        JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + content);

        JSONObject json = new JSONObject(content);
        if (json.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            resp.code = json.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        if (json.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            String data = json.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(data) && !data.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !data.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))){
                resp.data = data;
            }
        }

        if (json.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            String msg = json.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(msg) && !msg.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) && !msg.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                resp.msg = msg;
            }
        }

        if (resp.code != 200) {
            throw new ApiException(resp);
        } else {
            return resp;
        }
    }
}
