package com.synono.pack;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonParamsSigner extends BaseInterceptor {
    public String appId = UserInfo.getAppId();
    public String configAppKey = UserInfo.getConfigAppKey();
    public String appKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    @Override
    public void addCommonParams(BaseRequest request) throws Throwable {
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appId);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), configAppKey);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appKey);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), timestamp);
    }

    @Override
    public void addBodyParams(BaseRequest request, String[] paramsType) throws Throwable {
        List<NameValue> params = request.getBodyParams();
        String sign = buildSignature(params);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sign);
    }

    @Override
    public String getUrl(BaseRequest request, RequestAnnotation annotation) throws Throwable {
        return annotation.url();
    }

    public final String buildSignature(List<NameValue> list) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).key, list.get(i).value.toString());
        }
        Set<String> keySet = map.keySet();
        String[] keyArray = new String[keySet.size()];
        int c = 0;
        for (String str : keySet) {
            keyArray[c++] = str;
        }
        Arrays.sort(keyArray);
        StringBuilder builder = new StringBuilder();
        for (String key : keyArray) {
            String value = map.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            builder.append(key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value.trim() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        builder.append(UserInfo.getAppKey());
        return CryptoUtils.md5Hex(builder.toString()).toLowerCase();
    }
}
