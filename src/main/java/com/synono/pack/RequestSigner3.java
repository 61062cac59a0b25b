/*
 * Request interceptor that adds shared parameters and a signature. App id, config app key, a fixed
 * value and a timestamp are read when the signer is created, so one instance stamps every request
 * it handles with the same values. addCommonParams adds those four. addBodyParams signs the
 * request's body parameters as they stand at that call and then adds the sign. getUrl returns the
 * annotation url unchanged.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RequestSigner3 extends BaseInterceptor {

    public String appId = UserInfo.getAppId();
    public String configAppKey = UserInfo.getConfigAppKey();
    public String constantValue = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Whole seconds since the epoch, so 12345 ms becomes "12".
     */
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    @Override
    public void addBodyParams(BaseRequest baseRequest, String[] strArr) throws Throwable {
        String sign = buildSign(baseRequest.getBodyParams());
        baseRequest.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sign);
    }

    @Override
    public String getUrl(BaseRequest baseRequest, RequestAnnotation requestAnnotation) throws Throwable {
        return requestAnnotation.url();
    }

    @Override
    public void addCommonParams(BaseRequest baseRequest) throws Throwable {
        baseRequest.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.appId);
        baseRequest.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.configAppKey);
        baseRequest.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.constantValue);
        baseRequest.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.timestamp);
    }

    // Joins the non-empty body params sorted by key, appends the app key and returns the lowercase MD5
    public final String buildSign(List<NameValue> list) {
        HashMap hashMap = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            // Duplicate keys keep the last value, and each value must be non-null because toString
            // is called on it.
            hashMap.put(list.get(i).key, list.get(i).value.toString());
        }
        Set keySet = hashMap.keySet();
        int length = keySet.size();
        String[] keys = new String[length];
        Iterator iterator = keySet.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            keys[index] = (String) iterator.next();
            index++;
        }
        // Keys sort by String natural order, which is case-sensitive, so "B" comes before "a".
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String key = keys[i];
            String value = (String) hashMap.get(key);
            // Empty values are left out of the signed string, and kept values are trimmed, so " x
            // " signs as "x".
            if (!TextUtils.isEmpty(value)) {
                sb.append(key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value.trim() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        sb.append(UserInfo.getAppKey());
        return CryptoUtils.md5Hex(sb.toString()).toLowerCase();
    }
}
