/*
 * Holds process-wide SDK state in two tiers: public static fields kept only in memory, and values
 * persisted through a SharedPrefs instance under keys that StringDecryptor produces when the class
 * loads. Static accessors read and write both tiers, and several of them touch a field whose name
 * differs from the method's, so each setter must be matched with the getter that reads the same
 * field. initPrefs must run before any prefs-backed accessor. Account, password, download path and
 * app hash are encrypted with CryptoHelper on write and decrypted on read, while pay records are
 * stored as a JSON array string. clearSession and clearCache reset different subsets of the
 * in-memory fields and leave persisted values in place.
 */
package com.synono.pack;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    /**
     * Name of the preferences store opened by initPrefs; computed once during static
     * initialisation, like every key constant below.
     */
    public static final String prefsName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Keys into prefs; each is passed to a SharedPrefs get or put call in the matching accessor
     * further down.
     */
    public static final String keyLastAccount = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyCachedId = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyCachedIdStore = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyBallX = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyBallY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyFloatBallShown = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyEnabled = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyDownloadAppHash = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyDownloadPath = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keySavedAccount = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keySavedPassword = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyRegion = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyPrivacyAgreed = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String keyPayRecords = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * Null until initPrefs runs, so any accessor that dereferences prefs before then throws
     * NullPointerException.
     */
    public static SharedPrefs prefs;


    /**
     * The fields from here on live only in memory for the life of the process; nothing in this
     * class writes them to prefs.
     */
    public static String userToken;
    public static String appId;
    public static String appKey;
    public static String configAppKey;
    public static String channel;
    public static String mid;
    public static String userNickname;
    public static String cacheA;
    public static String cacheB;
    public static String cacheC;
    public static boolean flagEnabled;
    public static boolean loggedOut;
    public static boolean logEnabled;
    public static String sessionId;
    public static String sessionCode;
    public static String deviceId;
    public static String deviceName;
    public static String deviceModel;
    public static String deviceBrand;
    public static String deviceOs;
    public static String deviceToken;

    public static String deviceLocale;
    public static String deviceCarrier;
    public static String deviceNetwork;
    public static String deviceImei;
    public static String deviceMac;
    public static String deviceAndroidId;

    public static String deviceSerial;
    public static String deviceAppVersion;
    public static String deviceDensity;
    public static String deviceResolution;
    public static String pendingCode;
    public static String channelId;
    public static String channelName;
    public static String boundPhone;
    public static String loginType;
    public static String loginAppId;
    public static String loginRedirect;
    public static String serviceNumber;
    public static String captchaCode;
    public static String agreementVersion;
    public static String firstOptionUrl;
    public static String secondOptionUrl;
    public static String fourthOptionUrl;
    public static String thirdOptionUrl;

    /**
     * Passes true as the default argument, unlike isFloatBallShown, which passes only the key.
     */
    public static boolean isEnabled() {
        return prefs.getBoolean(keyEnabled, true);
    }

    /**
     * Replaces prefs on every call, so a second call with another context rebinds all persisted
     * accessors.
     */
    public static void initPrefs(Context context) {
        prefs = SharedPrefs.getInstance(context, prefsName);
    }

    public static void setBallY(int y) {
        prefs.putInt(keyBallY, y);
    }

    public static void setPrivacyAgreed(int privacyAgreed) {
        prefs.putInt(keyPrivacyAgreed, privacyAgreed);
    }

    public static void setCachedIdStore(int store) {
        prefs.putInt(keyCachedIdStore, store);
    }

    public static int getBallX() {
        return prefs.getInt(keyBallX);
    }

    /**
     * Writes a boolean under keyRegion, which isFlagAEnabled reads back with true as its default.
     */
    public static void setFlagA(boolean z) {
        prefs.putBoolean(keyRegion, z);
    }

    public static int getBallY() {
        return prefs.getInt(keyBallY);
    }

    /**
     * Stores into deviceAndroidId, which getDeviceAndroidId returns.
     */
    public static void setFlagB(String str) {
        deviceAndroidId = str;
    }

    public static boolean isFloatBallShown() {
        return prefs.getBoolean(keyFloatBallShown);
    }

    /**
     * Writes deviceOs, the field getDeviceOs returns.
     */
    public static void setCacheC(String str) {
        deviceOs = str;
    }

    /**
     * Writes deviceLocale, which getSessionId returns.
     */
    public static void setCacheB(String str) {
        deviceLocale = str;
    }

    /**
     * Writes channelName, read back by getChannelName.
     */
    public static void setPassword(String str) {
        channelName = str;
    }

    /**
     * Writes deviceToken, read back by getUserEmailCache.
     */
    public static void setUserEmailCache(String str) {
        deviceToken = str;
    }

    /**
     * Writes deviceCarrier, read back by getDeviceCarrierCache.
     */
    public static void setNickname(String str) {
        deviceCarrier = str;
    }

    /**
     * Writes deviceNetwork, read back by getDeviceNetworkCache.
     */
    public static void setCachedJson(String str) {
        deviceNetwork = str;
    }

    public static String getDeviceOs() {
        return deviceOs;
    }

    /**
     * Writes deviceDensity, read back by getDeviceDensity.
     */
    public static void setDeviceCache(String str) {
        deviceDensity = str;
    }

    /**
     * Returns deviceLocale, the field setCacheB assigns.
     */
    public static String getSessionId() {
        return deviceLocale;
    }

    public static void setAppKey(String appKey) {
        UserInfo.appKey = appKey;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static String getUserEmailCache() {
        return deviceToken;
    }

    /**
     * Encrypts before storing; getSavedAccount reverses this with CryptoHelper.decryptDefault, so
     * the two must use the same CryptoHelper pair.
     */
    public static void setSavedAccount(String account) {
        prefs.putString(keySavedAccount, CryptoHelper.encryptDefaultOrNull(account));
    }

    public static void setSavedPassword(String password) {
        prefs.putString(keySavedPassword, CryptoHelper.encryptDefaultOrNull(password));
    }

    public static void setMid(String mid) {
        UserInfo.mid = mid;
    }

    public static void setAppId(String appId) {
        UserInfo.appId = appId;
    }

    public static int getPrivacyAgreed() {
        return prefs.getInt(keyPrivacyAgreed, 0);
    }

    public static String getPayRecords() {
        return prefs.getString(keyPayRecords);
    }

    public static void setChannel(String channel) {
        UserInfo.channel = channel;
    }

    /**
     * Writes cacheA, which getDeviceNetwork returns.
     */
    public static void setSessionIdCache(String str) {
        cacheA = str;
    }

    public static String getSavedAccount() {
        return CryptoHelper.decryptDefault(prefs.getString(keySavedAccount));
    }

    public static String getUserNickname() {
        return userNickname;
    }

    public static void setDownloadAppHash(String appHash) {
        prefs.putString(keyDownloadAppHash, CryptoHelper.encryptDefaultOrNull(appHash));
    }

    public static String getSavedPassword() {
        return CryptoHelper.decryptDefault(prefs.getString(keySavedPassword));
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setDownloadPath(String path) {
        prefs.putString(keyDownloadPath, CryptoHelper.encryptDefaultOrNull(path));
    }

    public static String getMid() {
        return mid;
    }

    public static String getConfigAppKey() {
        return configAppKey;
    }

    public static void setCachedId(String cachedId) {
        prefs.putString(keyCachedId, cachedId);
    }

    public static void setLastAccount(String account) {
        prefs.putString(keyLastAccount, CryptoHelper.encryptDefaultOrNull(account));
    }

    /**
     * Returns cacheA, the field setSessionIdCache assigns.
     */
    public static String getDeviceNetwork() {
        return cacheA;
    }

    /**
     * Returns cacheC, the field setSessionCode assigns.
     */
    public static String getCacheB() {
        return cacheC;
    }

    /**
     * Resolves in three steps: the SdkApplication device id when it is non-empty, otherwise
     * sessionId (set by setSessionCodeCache) when that is non-empty, otherwise a StringDecryptor
     * default. SdkApplication.getInstance().getDeviceId() is called twice, once to test and once
     * to return.
     */
    public static String getDeviceId() {
        return !TextUtils.isEmpty(SdkApplication.getInstance().getDeviceId()) ? SdkApplication.getInstance().getDeviceId() : TextUtils.isEmpty(sessionId) ? StringDecryptor.decrypt(new byte[]{},

                new byte[]{}) : sessionId;
    }

    public static String getDownloadPath() {
        return CryptoHelper.decryptDefault(prefs.getString(keyDownloadPath));
    }

    /**
     * Writes deviceModel, which getLoginRedirect returns.
     */
    public static void setDeviceModel(String str) {
        deviceModel = str;
    }

    public static String getDownloadAppHash() {
        return CryptoHelper.decryptDefault(prefs.getString(keyDownloadAppHash));
    }

    /**
     * Returns deviceId, the field setDeviceIdCache assigns.
     */
    public static String getDeviceResolution() {
        return deviceId;
    }

    public static String getCachedId() {
        return prefs.getString(keyCachedId);
    }

    public static int getCachedIdStore() {
        return prefs.getInt(keyCachedIdStore, 0);
    }

    public static String getFourthOptionUrl() {
        return fourthOptionUrl;
    }

    public static String getDeviceBrand() {
        return deviceBrand;
    }

    /**
     * Returns deviceName, the field setDeviceNameEncoded assigns.
     */
    public static String getDeviceLocale() {
        return deviceName;
    }

    /**
     * Returns deviceModel, assigned by setDeviceModel.
     */
    public static String getLoginRedirect() {
        return deviceModel;
    }

    /**
     * Returns loginType, which setDeviceLocale assigns and both clear methods reset to null.
     */
    public static String getLoginSecret() {
        return loginType;
    }

    public static String getBoundPhone() {
        return boundPhone;
    }

    public static boolean isLoggedOut() {
        return loggedOut;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    public static String getLastAccount() {
        return CryptoHelper.decryptDefault(prefs.getString(keyLastAccount));
    }

    public static void setChannelId(String str) {
        channelId = str;
    }

    public static void setBallX(int x) {
        prefs.putInt(keyBallX, x);
    }

    public static void setFloatBallShown(boolean shown) {
        prefs.putBoolean(keyFloatBallShown, shown);
    }

    public static void setUserTokenCache(String str) {
        userToken = str;
    }

    public static void setLogEnabled(boolean logEnabled) {
        UserInfo.logEnabled = logEnabled;
    }

    /**
     * Writes deviceSerial, read back by getDeviceSerial.
     */
    public static void setDeviceNameCache(String str) {
        deviceSerial = str;
    }

    /**
     * Writes deviceAppVersion, read back by getDeviceAppVersion.
     */
    public static void setDeviceSerialCache(String str) {
        deviceAppVersion = str;
    }

    /**
     * Writes deviceResolution, read back by getDeviceAndroidIdCache.
     */
    public static void setDeviceBrandCache(String str) {
        deviceResolution = str;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void setPendingCode(String str) {
        pendingCode = str;
    }

    /**
     * Returns deviceImei, the field setExpireTime assigns.
     */
    public static String getDeviceCarrier() {
        return deviceImei;
    }

    public static String getDeviceAppVersion() {
        return deviceAppVersion;
    }

    public static String getDeviceAndroidIdCache() {
        return deviceResolution;
    }

    public static String getDeviceSerial() {
        return deviceSerial;
    }

    public static String getDeviceAndroidId() {
        return deviceAndroidId;
    }

    public static String getChannelIdCache() {
        return channelId;
    }

    public static void setDeviceMac(String str) {
        deviceMac = str;
    }

    public static String getPendingCode() {
        return pendingCode;
    }

    public static void setThirdOptionUrl(String thirdOptionUrl) {
        UserInfo.thirdOptionUrl = thirdOptionUrl;
    }

    public static String getDeviceDensity() {
        return deviceDensity;
    }

    /**
     * Writes sessionCode, the in-memory fallback used by getSessionCode.
     */
    public static void setUserRegionCache(String str) {
        sessionCode = str;
    }

    public static void setServiceNumber(String serviceNumber) {
        UserInfo.serviceNumber = serviceNumber;
    }

    public static String getDeviceCarrierCache() {
        return deviceCarrier;
    }

    public static String getDeviceNetworkCache() {
        return deviceNetwork;
    }

    public static String getThirdOptionUrl() {
        return thirdOptionUrl;
    }

    public static String getDeviceMac() {
        return deviceMac;
    }

    public static void setConfigAppKey(String configAppKey) {
        UserInfo.configAppKey = configAppKey;
    }

    public static void setCacheBNew(String str) {
        cacheB = str;
    }

    /**
     * Falls back to a StringDecryptor default when serviceNumber is null or empty.
     */
    public static String getServiceNumber() {
        if (!TextUtils.isEmpty(serviceNumber)) {
            return serviceNumber;
        }
        return StringDecryptor.decrypt(new byte[]{},

                new byte[]{});
    }

    /**
     * Same three-step fallback as getDeviceId: a non-empty SdkApplication session code wins, then
     * the sessionCode field written by setUserRegionCache, then a StringDecryptor default.
     */
    public static String getSessionCode() {
        return !TextUtils.isEmpty(SdkApplication.getInstance().getSessionCode()) ? SdkApplication.getInstance().getSessionCode() : TextUtils.isEmpty(sessionCode) ? StringDecryptor.decrypt(new byte[]{},

                new byte[]{}) : sessionCode;
    }

    /**
     * Writes cacheC, which getCacheB returns.
     */
    public static void setSessionCode(String str) {
        cacheC = str;
    }

    public static void setDeviceNameEncoded(String str) {
        deviceName = str;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Writes userNickname, which getUserNickname returns.
     */
    public static void setUserPhoneEncoded(String str) {
        userNickname = str;
    }

    public static void setSecondOptionUrl(String secondOptionUrl) {
        UserInfo.secondOptionUrl = secondOptionUrl;
    }

    public static boolean isFlagAEnabled() {
        return prefs.getBoolean(keyRegion, true);
    }

    /**
     * Writes sessionId, the second fallback consulted by getDeviceId.
     */
    public static void setSessionCodeCache(String str) {
        sessionId = str;
    }

    public static void setDeviceIdCache(String str) {
        deviceId = str;
    }

    public static String getUserAvatarCache() {
        return cacheB;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setFourthOptionUrl(String fourthOptionUrl) {
        UserInfo.fourthOptionUrl = fourthOptionUrl;
    }

    public static void setDeviceBrand(String str) {
        deviceBrand = str;
    }

    /**
     * Writes loginType, which getLoginSecret returns.
     */
    public static void setDeviceLocale(String str) {
        loginType = str;
    }

    public static String getSecondOptionUrl() {
        return secondOptionUrl;
    }

    public static void setBoundPhone(String boundPhone) {
        UserInfo.boundPhone = boundPhone;
    }

    public static void setEnabled(boolean enabled) {
        prefs.putBoolean(keyEnabled, enabled);
    }

    /**
     * Resets only session-scoped fields, including the four option URLs; app identity, device
     * fields, sessionId, sessionCode and all prefs entries survive.
     */
    public static void clearSession() {
        cacheB = null;
        cacheA = null;
        cacheC = null;
        flagEnabled = false;
        loginType = null;
        boundPhone = null;
        firstOptionUrl = null;
        secondOptionUrl= null;
        fourthOptionUrl= null;
        thirdOptionUrl= null;
    }

    public static String getFirstOptionUrl() {
        return firstOptionUrl;
    }

    /**
     * Writes deviceImei, which getDeviceCarrier returns.
     */
    public static void setExpireTime(String str) {
        deviceImei = str;
    }

    public static void setFlagEnabledOld(boolean z) {
        flagEnabled = z;
    }

    /**
     * Returns captchaCode, the field setLoginTypeCache assigns.
     */
    public static String getPendingCodeCache() {
        return captchaCode;
    }

    /**
     * Keeps pay records as one JSON array string under keyPayRecords, matching records by the
     * field named by the first decrypted key and tracking a per-record counter under a second
     * decrypted key.
     */
    public static void savePayRecord(JSONObject jSONObject) {
        String string;
        // A missing stored value, or one equal to the decrypted sentinel string, takes the else
        // branch and starts a fresh array holding only this record.
        if (prefs.getString(keyPayRecords, null) != null && !StringDecryptor.decrypt(new byte[]{},

                new byte[]{}).equals(prefs.getString(keyPayRecords, null))) {
            try {
                JSONArray jSONArray = new JSONArray(prefs.getString(keyPayRecords, null));
                int index = -1;
                boolean found = false;
                // Scans the whole array without breaking, so when several entries match, index
                // ends at the last one; getString throws JSONException if either object lacks the
                // field, which ends the method below.
                for (int i = 0; i < jSONArray.length(); i++) {
                    if (jSONArray.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{},

                            new byte[]{})).equals(jSONObject.getString(StringDecryptor.decrypt(new byte[]{},

                            new byte[]{})))) {
                        found = true;
                        index = i;
                    }
                }
                // Example: a matching entry whose counter is 0 yields count 1, which is written
                // back; on the next matching call count becomes 2 and the entry is removed.
                if (found) {
                    int count = jSONArray.getJSONObject(index).getInt(StringDecryptor.decrypt(new byte[]{},

                            new byte[]{})) + 1;
                    if (count >= 2) {
                        jSONArray.remove(index);
                    } else {
                        jSONArray.getJSONObject(index).put(StringDecryptor.decrypt(new byte[]{},

                                new byte[]{}), count);
                    }
                } else {
                    // A record with no match is appended with whatever counter field it already
                    // carries.
                    jSONArray.put(jSONObject);
                }
                string = jSONArray.toString();
            } catch (JSONException e) {
                // On any JSON error the method returns before putString, so the stored records
                // stay as they were.
                e.printStackTrace();
                return;
            }
        } else {
            JSONArray jSONArray2 = new JSONArray();
            jSONArray2.put(jSONObject);
            string = jSONArray2.toString();
        }
        // Overwrites the whole stored string with the updated array.
        prefs.putString(keyPayRecords, string);
    }

    public static void setLoggedOut(boolean loggedOut) {
        UserInfo.loggedOut = loggedOut;
    }

    /**
     * Returns loginAppId, a field no method in this class assigns.
     */
    public static String getLoginType() {
        return loginAppId;
    }

    public static void setLoginTypeCache(String str) {
        captchaCode = str;
    }

    /**
     * A wider reset than clearSession: it also clears app identity, channel, token and most device
     * fields, but keeps sessionId, sessionCode, deviceName, deviceModel, deviceBrand, the option
     * URLs and every prefs entry. Because sessionId and sessionCode survive, getDeviceId and
     * getSessionCode can still return their in-memory fallbacks afterwards.
     */
    public static void clearCache() {
        appId = null;
        appKey = null;
        configAppKey = null;
        channel = null;
        mid = null;
        userNickname = null;
        cacheA = null;
        cacheB = null;
        cacheC = null;
        flagEnabled = false;
        loginType = null;
        boundPhone = null;
        deviceOs = null;
        deviceToken = null;
        deviceLocale = null;
        deviceCarrier = null;
        deviceNetwork = null;
        deviceImei = null;
        deviceMac = null;
        deviceAndroidId = null;
        deviceSerial = null;
        deviceAppVersion = null;
        deviceDensity = null;
        deviceResolution = null;
        deviceId = null;
        userToken = null;
    }

    public static void setFirstOptionUrl(String firstOptionUrl) {
        UserInfo.firstOptionUrl = firstOptionUrl;
    }
}
