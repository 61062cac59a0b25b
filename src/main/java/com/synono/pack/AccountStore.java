/*
 * Keeps a list of account entries as a JSON array in a locally cached string, and separately a
 * single "last account" string held by UserInfo. Every write path first loads the whole list with
 * loadAll, edits it in memory, then turns each entry back into JSON with AccountEntry.toJsonObject
 * and stores the array through LocalFileStore.writeCachedId. saveFirst puts a new entry at the
 * head after dropping entries with the same app key, and remove drops entries by app key.
 * addRecord changes the channel on the last account and on every cached entry that shares its app
 * id.
 */
package com.synono.pack;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountStore {

    /**
     * 刷新第一初始化对象
     */
    public static void saveFirst(AccountEntry config) {
        // An entry missing either app id or channel is never saved; the app key may be empty.
        if (config == null || TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getChannel())) return;

        LinkedList<AccountEntry> initSqlList = loadAll();
        if (initSqlList != null) {
            if (!initSqlList.isEmpty()) {
                // 删除AppKey重复数据
                Iterator<AccountEntry> iterator = initSqlList.iterator();
                while (iterator.hasNext()) {
                    AccountEntry initSql = iterator.next();
                    // Entries with an empty app key never count as duplicates. For example, with
                    // [A(k1), B(k2)], saving C(k1) leaves [C, B], while saving an entry with no
                    // app key gives [new, A, B].
                    if (!TextUtils.isEmpty(config.getAppKey()) && !TextUtils.isEmpty(initSql.getAppKey()) && config.getAppKey().equals(initSql.getAppKey())) {
                        iterator.remove();
                    }
                }
            }
            // 存储对象添加到链表头
            initSqlList.addFirst(config);
        }

        if (initSqlList != null && !initSqlList.isEmpty()) {
            // 写入缓存
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < initSqlList.size(); i++) {
                    JSONObject jsonObject = AccountEntry.toJsonObject(initSqlList.get(i));
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
                // If no entry could be converted, nothing is written and the previous cache stays
                // as it was.
                if (jsonArray.length() > 0) {
                    LocalFileStore.writeCachedId(jsonArray.toString());
                }
            } catch (Exception e) {
                // A failed conversion or write is only printed, and the caller is not told.
                e.printStackTrace();
            }
        }
    }

    /**
     * 移除配置对象
     * 传递指定的appKey.
     * 如果对象存在则移除
     * 不存在就不移除
     */
    public static void remove(AccountEntry config) {
        LinkedList<AccountEntry> initSqlList = loadAll();
        // With an empty cache there is nothing to remove, and nothing is written.
        if (initSqlList == null || initSqlList.isEmpty()) return;
        if (config == null || TextUtils.isEmpty(config.getAppKey())) return;

        // 遍历所有的配置
        Iterator<AccountEntry> iterator = initSqlList.iterator();
        while (iterator.hasNext()) {
            // 获取到其中一条配置
            AccountEntry initSql = iterator.next();
            // 如果指定appKey参数存在的话
            if (!TextUtils.isEmpty(config.getAppKey()) && !TextUtils.isEmpty(initSql.getAppKey()) && config.getAppKey().equals(initSql.getAppKey())) {
                iterator.remove();
            }
        }

        if (!initSqlList.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < initSqlList.size(); i++) {
                    JSONObject jsonObject = AccountEntry.toJsonObject(initSqlList.get(i));
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
                if (jsonArray.length() > 0) {
                    LocalFileStore.writeCachedId(jsonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 没有初始化对象了，将缓存Id清空
            LocalFileStore.writeCachedId("");
        }
    }

    public static void send(AccountEntry config) {
        // The last account lives apart from the cached list; loadFirst reads it back with
        // AccountEntry.fromJson.
        UserInfo.setLastAccount(AccountEntry.toJsonString(config));
    }

    public static String toJsonString(AccountEntry config) {
        // The entry needs app key, extra and sign; if any is empty, a decrypted fallback string is
        // returned instead of JSON.
        if (TextUtils.isEmpty(config.getAppKey()) ||
                TextUtils.isEmpty(config.getExtra()) ||
                TextUtils.isEmpty(config.getSign())) {
            return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The JSON key names are decrypted at runtime, one for each of the three fields.
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config.getAppKey());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config.getExtra());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), config.getSign());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This line is reached only when building the JSON throws.
        return null;
    }


    /**
     * 刷新对象
     * 传递指定需要更新的对象
     * 整个数据链表中存在，就更新他
     * 不存在就不更新
     */
    public static void updateAll(AccountEntry config) {
        LinkedList<AccountEntry> initSqlList = loadAll();
        if (initSqlList != null && !initSqlList.isEmpty()) {
            Iterator<AccountEntry> iterator = initSqlList.iterator();
            while (iterator.hasNext()) {
                AccountEntry initSql = iterator.next();
                // Matching is by app id, not app key, and every matching entry gets the new
                // channel. Entries with an empty app id are never changed.
                if (!TextUtils.isEmpty(initSql.getAppId()) && !TextUtils.isEmpty(config.getAppId()) && initSql.getAppId().equals(config.getAppId())) {
                    initSql.setChannel(config.getChannel());
                }
            }
        }

        // The list is rewritten even when no entry matched.
        if (initSqlList != null && !initSqlList.isEmpty()) {
            // 写入缓存
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < initSqlList.size(); i++) {
                    JSONObject jsonObject = AccountEntry.toJsonObject(initSqlList.get(i));
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
                if (jsonArray.length() > 0) {
                    LocalFileStore.writeCachedId(jsonArray.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新第一个对象
     */
    public static void updateFirst(AccountEntry config) {
        AccountEntry initSql = loadFirst();
        // The update happens only when the stored last account has the same app id. The changed
        // object is stored again through send.
        if (initSql != null && !TextUtils.isEmpty(initSql.getAppId())
                && !TextUtils.isEmpty(config.getAppId())
                && initSql.getAppId().equals(config.getAppId())) {
            initSql.setChannel(config.getChannel());
            send(initSql);
        }
    }

    /**
     * 数据队列加载
     */
    public static LinkedList<AccountEntry> loadAll() {
        // This method always returns a list, which is empty when the cache is blank or cannot be
        // parsed.
        LinkedList<AccountEntry> resultList = new LinkedList<>();
        // 获取缓存信息
        String cacheString = LocalFileStore.readCachedId();

        if (!TextUtils.isEmpty(cacheString)) {
            try {
                // A failure partway through keeps the entries already read. For example, if
                // element 2 is not an object, getJSONObject throws and the list holds elements 0
                // and 1.
                JSONArray jsonArray = new JSONArray(cacheString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                        AccountEntry account = AccountEntry.fromJson(jsonObject.toString());
                        if (account != null) {
                            resultList.addLast(account);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resultList;
    }

    /**
     * 加载第一个对象
     */
    public static AccountEntry loadFirst() {
        return AccountEntry.fromJson(UserInfo.getLastAccount());
    }

    /**
     * 更新配置
     */
    public static void addRecord(String appId, String channel) {
        // Both values are required. The entry built here carries only the app id to match on and
        // the new channel to apply.
        if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(appId)) return;
        AccountEntry config = new AccountEntry();
        config.setChannel(channel);
        config.setAppId(appId);
        // The last account is updated first, then every cached entry with the same app id.
        updateFirst(config);
        updateAll(config);
    }

}
