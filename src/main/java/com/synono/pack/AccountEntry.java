package com.synono.pack;

import android.text.TextUtils;

import org.json.JSONObject;

public class AccountEntry {
    public String appId;
    public String appKey;
    public String channel;
    public String sign;
    public String extra;
    public int version = 2;

    public static AccountEntry fromJson(String json) {
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            AccountEntry account = new AccountEntry();
            account.appId = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            account.appKey = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            account.channel = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            account.sign = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            account.extra = jsonObject.getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            account.version = jsonObject.getInt(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(account.getAppKey())) {
                return null;
            }
            if (TextUtils.isEmpty(account.getChannel())) {
                return null;
            }
            if (TextUtils.isEmpty(account.getAppId())) {
                return null;
            }
            return account;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppId() {

        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {

        this.channel = channel;
    }


    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static String toJsonString(AccountEntry account) {
        if (account == null) return null;
        if (TextUtils.isEmpty(account.getAppKey())) return null;
        if (TextUtils.isEmpty(account.getChannel())) return null;
        if (TextUtils.isEmpty(account.getAppId())) return null;
        if (TextUtils.isEmpty(account.getSign())) return null;
        if (TextUtils.isEmpty(account.getExtra())) return null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getAppId());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getAppKey());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getChannel());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getSign());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getExtra());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getVersion());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject toJsonObject(AccountEntry account) {
        if (account == null) return null;
        if (TextUtils.isEmpty(account.getAppKey())) return null;
        if (TextUtils.isEmpty(account.getChannel())) return null;
        if (TextUtils.isEmpty(account.getAppId())) return null;
        if (TextUtils.isEmpty(account.getSign())) return null;
        if (TextUtils.isEmpty(account.getExtra())) return null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getAppId());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getAppKey());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getChannel());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getSign());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getExtra());
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), account.getVersion());
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appId);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), appKey);
            jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), version);
            if (!TextUtils.isEmpty(channel))
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), channel);
            if (!TextUtils.isEmpty(sign))
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sign);
            if (!TextUtils.isEmpty(extra))
                jsonObject.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), extra);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
