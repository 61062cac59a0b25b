package com.synono.pack;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtendedRequestSigner extends BaseInterceptor {

    public String appId = UserInfo.getAppId();

    public String configAppKey = UserInfo.getConfigAppKey();

    public String channel = UserInfo.getChannel();

    public String mid = UserInfo.getMid();

    public String platform = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    public String sdkVersion = DeviceIdHelper.getInstance().getDeviceId();

    @Override
    public void addCommonParams(BaseRequest request) throws Throwable {
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), timestamp);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appId);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), configAppKey);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channel);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), mid);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), platform);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sdkVersion);
    }

    @Override
    public void addBodyParams(BaseRequest request, String[] pathNames) throws Throwable {
        String sign = sign(request.getBodyParams());
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sign);
    }

    @Override
    public String getUrl(BaseRequest request, RequestAnnotation requestAnnotation) throws Throwable {
        return requestAnnotation.url();
    }


    /**
     * 获取签名
     */
    public final String sign(List<NameValue> param) {
        Map<String, String> paramMap = new HashMap<>();
        for (int i = 0; i < param.size(); i++) {
            paramMap.put(param.get(i).key, param.get(i).value.toString());
        }
        Set<String> keySet = paramMap.keySet();
        String[] keyArray = new String[keySet.size()];
        int index = 0;
        for (String key : keySet) {
            keyArray[index++] = key;
        }

        Arrays.sort(keyArray);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArray.length; i++) {
            String k = keyArray[i];
            String v = paramMap.get(k);
            String str = "";
            if (!TextUtils.isEmpty(v)) {
                str = k + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + v.trim()
                        + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
            sb.append(str);
        }
        String sign = sb.append(UserInfo.getAppKey()).toString();
        return CryptoUtils.md5Hex(sign).toLowerCase();
    }

}
