/*
 * Assembles a flat JSON string of identity, install and environment values for the SDK, and
 * separately turns a delimited parameter string into a key-to-value map. buildDeviceJson reads its
 * values from UserInfo, DeviceIdHelper, PackageHasher and the current activity, and
 * StringDecryptor supplies every key. parseParams first calls extractValue to cut out the
 * parameter section, then splits that section into pairs and each pair into a key and a value.
 */
package com.synono.pack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构建设备参数JSON, 并解析参数字符串.
 */
public class DeviceParams {

    /**
     * Each value is read at call time, so the result is a snapshot. On a JSONException the partly
     * filled object is dropped and an empty string is returned.
     */
    public static String buildDeviceJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getConfigAppKey());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getAppId());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getChannel());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getMid());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceIdHelper.getInstance().getDeviceId());
            // Needs JYSdkImpl to hold a current activity, because its package name is hashed here.
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), PackageHasher.hash(JYSdkImpl.getCurrentActivity().getPackageName()));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Whole seconds since the epoch, sent as a string; for example 12345 ms becomes "12".
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), String.valueOf(System.currentTimeMillis() / 1000));
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getDeviceNetwork());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getUserAvatarCache());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getCacheB());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceIdHelper.getInstance().getLegacyDeviceId());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceIdHelper.getInstance().getUuid());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * 把字符串转换成指定结构数据
     */
    public static Map<String, String> parseParams(String lParams) {
        Map<String, String> objectMap = new HashMap<>();
        String extractedParams = extractValue(lParams);  // 提取参数部分
        if (extractedParams == null) {
            return objectMap;
        }
        // Both separators go through String.split, so they are read as regular expressions.
        String[] params = extractedParams.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));  // 分割不同的参数
        for (String param : params) {
            String[] keyValue = param.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));  // 分割每个参数的键和值
            // Only the first two pieces are kept, and a repeated key overwrites the earlier one.
            // Since split drops trailing empty pieces, a key followed directly by the value
            // separator also reaches the else branch and maps to an empty string.
            if (keyValue.length > 1){
                objectMap.put(keyValue[0], keyValue[1]);
            } else if (!keyValue[0].isEmpty()){
                objectMap.put(keyValue[0], "");
            }
        }

        return objectMap;
    }

    /**
     * Returns the segment between the first and second occurrence of the separator, so an input
     * that splits into pieces A, B, C yields B. With no separator, or with a string of one
     * character or less, it returns null, which parseParams treats as no parameters.
     */
    public static String extractValue(String parameter) {
        String[] parts = parameter.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (parameter.length() > 1 && parts.length > 1 && parts[1] != null) {
            return parts[1];
        }
        return null;
    }
}
