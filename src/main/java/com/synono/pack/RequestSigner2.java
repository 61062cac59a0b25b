/*
 * Adds shared identity parameters and a signature to requests. addCommonParams appends app id,
 * config key, channel, mid, nonce and timestamp. addBodyParams signs the request's body parameters
 * with signParams and appends the result. getUrl returns the annotation's URL unchanged.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 网络请求拦截器
 */
public class RequestSigner2 extends BaseInterceptor {

    public String appId = UserInfo.getAppId();
    public String configAppKey = UserInfo.getConfigAppKey();
    public String channel = UserInfo.getChannel();
    public String mid = UserInfo.getMid();
    public String nonce = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Seconds since the epoch, taken once when the instance is built, so every request through
     * this instance carries the same timestamp.
     */
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    @Override
    public String getUrl(BaseRequest request, RequestAnnotation annotation) throws Throwable {
        return annotation.url();
    }

    @Override
    public void addCommonParams(BaseRequest request) throws Throwable {
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appId);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), configAppKey);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channel);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mid);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), nonce);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), timestamp);
    }

    @Override
    public void addBodyParams(BaseRequest request, String[] keys) throws Throwable {
        String signEncrypt = signParams(request.getBodyParams());
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), signEncrypt);
    }

    /**
     * Copies the params into a map, sorts the keys, joins each key with its trimmed non-empty
     * value using separators, appends the app key, and returns the lowercase MD5 hex of the
     * result.
     */
    public final String signParams(List<NameValue> params) {
        HashMap map = new HashMap<>();

        for (int j = 0; j < params.size(); j += 1) {
            String key = params.get(j).key;
            String value = params.get(j).value.toString();
            // If a key appears more than once, the later value replaces the earlier one, so only
            // one pair per key is signed.
            map.put(key, value);
        }

        Set keyset = map.keySet();

        String[] keys = new String[keyset.size()];

        int k = 0;

        for (Iterator it = keyset.iterator(); it.hasNext(); ) {

            Object key = it.next();
            keys[k] = (String) key;
            k++;
        }

        // Sorting makes the signature independent of the order in which the parameters were added.
        Arrays.sort(keys);

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < keys.length; i++) {

            final String key = keys[i];

            final String value = (String) map.get(key);

            // Null or empty values are left out of the signed string entirely.
            if (!TextUtils.isEmpty(value)) {

                stringBuilder.append(key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value.trim() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        // The app key is appended after the last pair, and this method does not add it as a
        // request parameter.
        String signStr = stringBuilder.append(UserInfo.getAppKey()).toString();
        return CryptoUtils.md5Hex(signStr).toLowerCase();
    }
}
