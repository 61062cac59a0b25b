package com.synono.pack;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Adds the common parameters and the signature to requests.
 */
public class RequestSigner extends BaseInterceptor {
    public String userToken;

    public String appId = UserInfo.getAppId();

    public String configAppKey = UserInfo.getConfigAppKey();

    public String mid = UserInfo.getMid();

    public String signParamName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    public RequestSigner() {
        this.userToken = DeviceIdHelper.getInstance().getDeviceId();
    }

    @Override // com.synono.pack.BaseInterceptor
    public String getUrl(BaseRequest request, RequestAnnotation annotation) throws Throwable {
        return annotation.url();
    }

    @Override // com.synono.pack.BaseInterceptor
    public void addCommonParams(BaseRequest request) throws Throwable {
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.appId);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.configAppKey);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.mid);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.signParamName);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.timestamp);
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), this.userToken);
    }

    @Override // com.synono.pack.BaseInterceptor
    public void addBodyParams(BaseRequest request, String[] strArr) throws Throwable {
        request.addParameter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), buildSignString(request.getBodyParams()));
    }

    public final String buildSignString(List<NameValue> bodyParams) {
        Map<String, String> beSignedParams = new HashMap<>();
        int length = bodyParams.size();
        for (int i = 0; i < length; i++) {
            beSignedParams.put(bodyParams.get(i).key, bodyParams.get(i).value.toString());
        }
        Set<String> keyNameSet = beSignedParams.keySet();
        int paramCount = keyNameSet.size();
        String[] names = new String[paramCount];
        int idx = 0;
        Iterator<String> it = keyNameSet.iterator();
        while (it.hasNext()) {
            names[idx] = it.next();
            idx++;
        }
        Arrays.sort(names);
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < paramCount; i++) {
            String key = names[i];
            String value = beSignedParams.get(key);
            if (!TextUtils.isEmpty(value)) {
                buf.append(key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value.trim() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        buf.append(UserInfo.getAppKey());
        return CryptoUtils.md5Hex(buf.toString()).toLowerCase();
    }
}
