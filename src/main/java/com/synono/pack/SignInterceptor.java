package com.synono.pack;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SignInterceptor extends BaseInterceptor {

    public String appId =
            UserInfo.getAppId();
    public String appKey =
            UserInfo.getConfigAppKey();
    public String mid =
            UserInfo.getMid();
    public String fixedParam =
            StringDecryptor.decrypt(new byte[]{
}, new byte[]{
});
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

    @Override
    public void addCommonParams(BaseRequest request) throws Throwable {
        request.addParameter(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), appId);
        request.addParameter(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), appKey);
        request.addParameter(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), mid);
        request.addParameter(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), fixedParam);
        request.addParameter(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), timestamp);
    }

    public String buildBodyString(BaseRequest request) {

        List<NameValue> bodyParams = request.getBodyParams();
        String body = null;
        if (bodyParams != null) {
            if (request.getBodyParams().size() > 0) {
                for (int i = 0; i < request.getBodyParams().size(); i++) {
                    body += String.valueOf(request.getBodyParams().get(i));
                }
            }
        }
        return body;
    }


    @Override
    public void addBodyParams(BaseRequest request, String[] keys) throws Throwable {


        List<NameValue> bodyParams = request.getBodyParams();
        String sign = signParams(bodyParams);
        request.addParameter(StringDecryptor.decrypt(new byte[]{
        }, new byte[]{
        }), sign);

    }

    @Override
    public String getUrl(BaseRequest request, RequestAnnotation annotation) throws Throwable {
        return annotation.url();
    }


    public final String signParams(List<NameValue> bodyParams) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < bodyParams.size(); i++) {
            map.put(bodyParams.get(i).key, bodyParams.get(i).value.toString());

        }


        Set<String> keySets = map.keySet();
        int count = keySets.size();
        String[] keys = new String[count];
        Iterator<String> iterator = keySets.iterator();

        for (int i = 0; i < keys.length; i++) {
            keys[i] = iterator.next();
        }

        // 按参数名排序后拼接非空参数
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String key = keys[i];
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                sb.append(key + StringDecryptor.decrypt(new byte[]{
                }, new byte[]{
                }) + value.trim() + StringDecryptor.decrypt(new byte[]{
                }, new byte[]{
                }));
            }
        }

        sb.append(UserInfo.getAppKey());
        return CryptoUtils.md5Hex(sb.toString()).toLowerCase();

    }


}
