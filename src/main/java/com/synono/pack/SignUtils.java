/*
 * Builds and signs request parameters and opens external screens. buildUrlWithExtras collects app,
 * user and device values into a map, URI-encodes each value and passes the map to appendQuery,
 * which joins the pairs and attaches them to the URL. signParams sorts the parameters by key,
 * joins the non-empty ones, appends the app key and returns a lowercase MD5 hex digest. The static
 * helpers share no state apart from what UserInfo and DeviceIdHelper return.
 */
package com.synono.pack;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignUtils {


    // 向url拼接参数
    public static String appendQuery(String url, HashMap<String, String> hashMap) {
        String query = "";

        if (hashMap != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // HashMap iteration order is not defined, so the order of parameters in the query can
            // change between runs.
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                stringBuilder.append(key + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + value + StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            query = stringBuilder.toString();
            // Each pair ends with a separator, and cutting at its last occurrence removes the
            // trailing one.
            query = query.substring(0, query.lastIndexOf(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        }

        if(!TextUtils.isEmpty(query)) {
            url = url + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + query;
        }

        return url;
    }

    // 向URL添加基础参数
    public static String buildUrl(String url) {
        return buildUrlWithExtras(url, false);
    }

    public static String buildUrlWithExtras(String url, boolean isAlone) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getConfigAppKey());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getAppId());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getChannel());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getMid());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getUserNickname());
        // The package name of the SDK's current activity is hashed, so a current activity must be
        // available when this runs.
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), PackageHasher.hash(JYSdkImpl.getCurrentActivity().getPackageName()));
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceIdHelper.getInstance().getDeviceId());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceIdHelper.getInstance().getLegacyDeviceId());
        hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), DeviceIdHelper.getInstance().getUuid());

        // 附加参数
        if (isAlone) {
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getDeviceNetwork());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getUserAvatarCache());
            hashMap.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getCacheB());
        }
        // Only values are encoded here and keys are used as they are, so appendQuery receives
        // query-ready values.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            entry.setValue(Uri.encode(entry.getValue()));
        }

        return appendQuery(url, hashMap);
    }

    // 打开URL
    public static void openUrl(Context context, String url) {
        try {
            // A decrypted prefix is prepended to the URL before it is parsed into the intent.
            url = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url;
            Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception ex) {
            // Any failure, including no app to handle the intent, is caught and reported with a
            // long toast.
            ex.printStackTrace();
            ToastUtils.showLong(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }


    public final void openComponent(Context context) {
        try {
            Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            ComponentName componentName = new ComponentName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            intent.addCategory(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // NEW_TASK is needed for the context to start an activity when it is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    // 判断多个字串是否相等
    public static boolean allNonEmptyEqual(String... strings) {
        boolean isSame = true;
        String last_s = null;

        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                isSame = false;
                break;
            }
            if (last_s != null && !s.equalsIgnoreCase(last_s)) {
                isSame = false;
                break;
            }
            last_s = s;
        }

        return isSame;
    }


    public static String signParams(List<NameValue> params) {

        HashMap<String, String> map = new HashMap<String, String>();

        // A repeated key keeps the value that comes last in the list.
        for (int i = 0; i < params.size(); i++) {
            map.put(params.get(i).key, params.get(i).value.toString());
        }

        Set<String> keysSet = map.keySet();
        Object[] keys = keysSet.toArray();
        // Keys are sorted in natural String order so the signature does not depend on list order.
        // For b=2, a=1, c="" the input is a then b, and c is skipped as empty, before the app key
        // is appended.
        Arrays.sort(keys);

        StringBuilder query = new StringBuilder();

        for (Object key1 : keys) {
            String key = (String) key1;
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                query.append(key).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).append(value.trim()).append(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }

        query.append(UserInfo.getAppKey());

        // The digest is lowercased so it matches however the hex helper cases its output.
        return CryptoUtils.md5Hex(
                query.toString()).toLowerCase();
    }
}
