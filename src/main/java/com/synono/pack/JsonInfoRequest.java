/*
 * Builds a request from a value, UserInfo.getCacheB() and a string map turned into JSON text,
 * added as three parameters in that order; BasicRequestSigner is the annotation's builder.
 */
package com.synono.pack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RequestAnnotation(url = "", builder = BasicRequestSigner.class)
public class JsonInfoRequest extends BaseRequest {
    public JsonInfoRequest(String value, HashMap<String, String> info) {
        buildParams(value, info);
    }

    private void buildParams(String value, HashMap<String, String> info) {
        addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                value);
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), UserInfo.getCacheB());
        addParameter(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), infoToJson(info));
    }

    /**
     * Copies each map entry into a JSONObject and returns its text, so an empty map gives "{}". On
     * JSONException it prints the trace and returns an empty string, so the parameter is still
     * added.
     */
    private String infoToJson(HashMap<String, String> info) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : info.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }
}
