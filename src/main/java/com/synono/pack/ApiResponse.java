package com.synono.pack;

import org.json.JSONException;
import org.json.JSONObject;


@ParserBinding(parser = JsonResponseConverter.class)
public class ApiResponse {

    public int code = 0;

    public String data = "";

    public String msg = "";

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), code);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), data);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), msg);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

}
