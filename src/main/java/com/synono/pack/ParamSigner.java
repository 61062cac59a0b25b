/*
 * Computes a signature over a request's body parameters and appends it to the request as one more
 * parameter. signParams collapses the pairs into a map, sorts the keys, and for each non-empty
 * value joins key, a decoded separator, the trimmed value and a decoded terminator, then returns
 * the lowercase MD5 hex digest. addCommonParams adds nothing, and getUrl returns the annotation's
 * URL unchanged.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @title: ParamSigner
 * @description: 网络请求参数签名拦截
 */
public class ParamSigner extends BaseInterceptor {


    //参数签名
    @Override
    public void addBodyParams(BaseRequest request, String... strings) throws Throwable {
        List<NameValue> nameValueList = request.getBodyParams();
        // The signature is computed before it is added, so the signature parameter is never among
        // its own inputs.
        String sign = signParams(nameValueList);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sign);
    }


    @Override
    public void addCommonParams(BaseRequest request) throws Throwable {

    }

    @Override
    public String getUrl(BaseRequest request, RequestAnnotation requestAnnotation) throws Throwable {
        return requestAnnotation.url();
    }


    public final String signParams(List<NameValue> queryParams) {
        // If a key repeats, the later value wins because put overwrites the earlier one.
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < queryParams.size(); i++) {
            values.put(queryParams.get(i).key, queryParams.get(i).value.toString());
        }
        // sort ascii
        Set<String> keySet = values.keySet();
        String[] keyList = new String[keySet.size()];
        int index = 0;
        for (String key : keySet) {
            keyList[index] = key;
            index++;
        }
        // Keys are ordered by String.compareTo, which compares UTF-16 code units, so "B" sorts
        // before "a".
        Arrays.sort(keyList);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keyList) {
            String value = values.get(key);
            // Keys with an empty value are skipped entirely, so {a=1, b=""} signs the same as
            // {a=1}.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            stringBuilder.append(key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value.trim() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        return CryptoUtils.md5Hex(stringBuilder.toString()).toLowerCase();
    }

}
