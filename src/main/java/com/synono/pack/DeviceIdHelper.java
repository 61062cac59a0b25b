/*
 * Produces and persists three device identifiers in an encrypted SharedPrefs store: a UUID-style
 * id, a hashed device id and a legacy raw id. init must run first, because it sets the context
 * used for Android ID, OAID and IMEI lookups and starts an asynchronous fetch that caches a usable
 * OAID. Each getter returns its stored value when present. Otherwise it tries sources in a fixed
 * order and saves the first usable one, ending with a random UUID run through digestId. When
 * UserInfo.isFlagAEnabled() is true, getDeviceId and getLegacyDeviceId keep a stored id only while
 * it still matches the stored OAID.
 */
package com.synono.pack;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;

import java.util.UUID;

public class DeviceIdHelper {
    public static final String DEVICE_ID_KEY;
    public static final String IMEI_KEY;
    public static final String LEGACY_ID_KEY;
    public static final String OAID_KEY;
    public static final SharedPrefs prefStore;
    public static final String UUID_KEY;
    /**
     * Null until init runs, so getters called earlier pass a null context to DeviceIdentifier.
     */
    public Context context;

    static {
        IMEI_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        DEVICE_ID_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        LEGACY_ID_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        UUID_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        OAID_KEY = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // All ids share this one store, and each value is encrypted on save and decrypted on load
        // through CryptoHelper.
        prefStore = SharedPrefs.getInstance(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    public DeviceIdHelper() {
    }

    public static DeviceIdHelper getInstance() {
        return InstanceHolder.get();
    }

    public void init(Application application) {
        this.context = application.getApplicationContext();
        DeviceIdentifier.register(application);
        // The asynchronous fetch is skipped once an OAID is stored; the callback saves only
        // non-empty results that pass isUsableOaid, and errors are only logged.
        if (TextUtils.isEmpty(loadOaid())) {
            DeviceID.getOAID(application, new IGetter() {
                @Override
                public void onOAIDGetError(Exception error) {
                    DeviceIdHelper.log(DeviceIdHelper.this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + error);
                }

                @Override
                public void onOAIDGetComplete(String result) {
                    DeviceIdHelper.log(DeviceIdHelper.this, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + result);
                    if (!TextUtils.isEmpty(result) && DeviceIdHelper.isUsableOaid(result)) {
                        DeviceIdHelper.saveOaid(result);
                    }
                }
            });
        }
    }

    /**
     * Tries sources in this order: stored value, a MAC address that matches the pattern, Android
     * ID, then a random digest; unlike the other getters it ignores the flag and the OAID.
     */
    public String getUuid() {
        if (!TextUtils.isEmpty(loadUuid())) {
            return loadUuid();
        }
        String macAddress = DeviceInfo.getMacAddress();
        if (matchesPattern(macAddress)) {
            saveUuid(macAddress);
            return macAddress;
        }
        String androidID = DeviceIdentifier.getAndroidID(this.context);
        if (!TextUtils.isEmpty(androidID)) {
            saveUuid(androidID);
            return androidID;
        }
        // Last resort: a random UUID string passed through digestId, so the stored value is
        // lower-case hex rather than the UUID itself.
        String randomId = digestId(UUID.randomUUID().toString());
        saveUuid(randomId);
        return randomId;
    }

    public final String loadUuid() {
        return CryptoHelper.decryptDefault(prefStore.getString(UUID_KEY));
    }

    public final void saveUuid(String uuid) {
        prefStore.putString(UUID_KEY, CryptoHelper.encryptDefaultOrNull(uuid));
    }

    /**
     * When the flag is off, any stored id is returned as is; when it is on, a stored id survives
     * only if it equals the lower-cased md5Hex of the stored OAID, otherwise it is rebuilt below.
     */
    public String getDeviceId() {
        if (!TextUtils.isEmpty(loadDeviceId())) {
            if (!UserInfo.isFlagAEnabled()) {
                return loadDeviceId();
            }
            if (!TextUtils.isEmpty(loadOaid())) {
                String oaidDigest = CryptoUtils.md5Hex(loadOaid()).toLowerCase();
                if (loadDeviceId().equals(oaidDigest)) {
                    return loadDeviceId();
                }
            }
        }
        if (!TextUtils.isEmpty(loadOaid())) {
            String deviceId = CryptoUtils.md5Hex(loadOaid()).toLowerCase();
            saveDeviceId(deviceId);
            return deviceId;
        }
        String oaid = DeviceIdentifier.getOAID(this.context);
        // A freshly read OAID is saved before hashing, so later calls here and in
        // getLegacyDeviceId reuse it instead of asking DeviceIdentifier again.
        if (!TextUtils.isEmpty(oaid) && isValidOaid(oaid)) {
            saveOaid(oaid);
            String deviceId = CryptoUtils.md5Hex(loadOaid()).toLowerCase();
            saveDeviceId(deviceId);
            return deviceId;
        }
        // Any exception from the IMEI read is printed and the chain falls through to Android ID;
        // an IMEI equal to the decrypted sentinel is also skipped.
        try {
            String imei = DeviceIdentifier.getIMEI(this.context);
            if (!TextUtils.isEmpty(imei) && !imei.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                String deviceId = CryptoUtils.md5Hex(imei).toLowerCase();
                saveDeviceId(deviceId);
                return deviceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidID = DeviceIdentifier.getAndroidID(this.context);
        if (!TextUtils.isEmpty(androidID)) {
            String deviceId = CryptoUtils.md5Hex(androidID).toLowerCase();
            saveDeviceId(deviceId);
            return deviceId;
        }
        // The random fallback is hashed twice, by digestId and then md5Hex, so it has the same
        // lower-case hex form as the other branches.
        String deviceId = CryptoUtils.md5Hex(digestId(UUID.randomUUID().toString())).toLowerCase();
        saveDeviceId(deviceId);
        return deviceId;
    }

    public final String loadDeviceId() {
        return CryptoHelper.decryptDefault(prefStore.getString(DEVICE_ID_KEY));
    }

    public final void saveDeviceId(String deviceId) {
        prefStore.putString(DEVICE_ID_KEY, CryptoHelper.encryptDefaultOrNull(deviceId));
    }

    /**
     * Same source order as getDeviceId, but it stores the raw OAID, IMEI or Android ID instead of
     * a digest, and under the flag it keeps a stored id only when it equals the stored OAID
     * itself.
     */
    public String getLegacyDeviceId() {
        if (!TextUtils.isEmpty(loadLegacyId())) {
            if (!UserInfo.isFlagAEnabled()) {
                return loadLegacyId();
            }
            if (!TextUtils.isEmpty(loadOaid()) && loadLegacyId().equals(loadOaid())) {
                return loadLegacyId();
            }
        }
        if (!TextUtils.isEmpty(loadOaid())) {
            String storedOaid = loadOaid();
            saveLegacyId(storedOaid);
            return storedOaid;
        }
        String oaid = DeviceIdentifier.getOAID(this.context);
        if (!TextUtils.isEmpty(oaid) && isValidOaid(oaid)) {
            saveOaid(oaid);
            saveLegacyId(oaid);
            return oaid;
        }
        try {
            String imei = DeviceIdentifier.getIMEI(this.context);
            if (!TextUtils.isEmpty(imei) && !imei.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                saveLegacyId(imei);
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String androidID = DeviceIdentifier.getAndroidID(this.context);
        if (!TextUtils.isEmpty(androidID)) {
            saveLegacyId(androidID);
            return androidID;
        }
        String randomId = digestId(UUID.randomUUID().toString());
        saveLegacyId(randomId);
        return randomId;
    }

    public final String loadLegacyId() {
        return CryptoHelper.decryptDefault(prefStore.getString(LEGACY_ID_KEY));
    }

    public final void saveLegacyId(String legacyId) {
        prefStore.putString(LEGACY_ID_KEY, CryptoHelper.encryptDefaultOrNull(legacyId));
    }

    public static boolean isUsableOaid(String oaid) {
        return isValidOaid(oaid);
    }

    public static boolean matchesPattern(String uuid) {
        // Null or empty input is false; otherwise the whole string must match the decrypted
        // regular expression.
        return (uuid == null || uuid.equals("") || !uuid.matches(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) ? false : true;
    }

    // Rejects empty values and known placeholder OAIDs
    public static boolean isValidOaid(String oaid) {
        return (oaid == null || oaid.equals("") || oaid.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{})) || oaid.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) ? false : true;
    }

    public final void logDebug(String msg) {
        Log.d(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), msg);
    }

    /**
     * Static bridge so the anonymous OAID callback can log through the helper's instance method.
     */
    public static void log(DeviceIdHelper helper, String msg) {
        helper.logDebug(msg);
    }

    public static void saveOaid(String oaid) {
        prefStore.putString(OAID_KEY, CryptoHelper.encryptDefaultOrNull(oaid));
    }

    public static String loadOaid() {
        return CryptoHelper.decryptDefault(prefStore.getString(OAID_KEY));
    }

    // Digest of the salted and reversed input, lower-cased
    public static String digestId(String input) {
        // The suffix is appended before the reversal, so it ends up reversed at the front: with
        // input "ab" and a suffix "xy", the hashed text is "yxba".
        return CryptoUtils.md5Hex(new StringBuilder(input + StringDecryptor.decrypt(new byte[]{}, new byte[]{})).reverse().toString()).toLowerCase();
    }

    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which happens on the first get() call;
         * the context is still null until init is called.
         */
        public static final DeviceIdHelper INSTANCE = new DeviceIdHelper();

        public static DeviceIdHelper get() {
            return INSTANCE;
        }
    }
}
