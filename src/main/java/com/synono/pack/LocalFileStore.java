package com.synono.pack;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 封装读写接口：1、存取于内部sp(封装不通用SharedPreferences)，2、自定义路径存储文件
 */
public class LocalFileStore {
    public static final int STORE_NONE = 0;
    public static final int STORE_FILE = 1;
    public static final int STORE_PREFS = 2;
    public static final String cipherKey = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String FILE_SUFFIX = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final String DIR_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    public static String readCachedId() {
        String stored;
        String cachedId;
        int store = UserInfo.getCachedIdStore();
        switch (store) {
            case 0:
                stored = readFile(getDeviceId() + FILE_SUFFIX);
                if (!TextUtils.isEmpty(stored)) {
                    UserInfo.setCachedIdStore(1);
                    break;
                }
                break;
            case 2:
                stored = UserInfo.getCachedId();
                if (!TextUtils.isEmpty(stored)) {
                    UserInfo.setCachedIdStore(2);
                    break;
                }
                break;
            default:
                stored = readFile(getDeviceId() + FILE_SUFFIX);
                if (!TextUtils.isEmpty(stored)) {
                    UserInfo.setCachedIdStore(1);
                    break;
                }
                break;
        }
        String decrypted = CryptoHelper.decrypt(cipherKey, stored);
        if (TextUtils.isEmpty(decrypted)) {
            UserInfo.setCachedIdStore(0);
            cachedId = null;
        } else {
            cachedId = decrypted;
        }
        return cachedId;
    }

    public static void writeCachedId(String id) {
        String encryptOrNullDeviceId = CryptoHelper.encryptOrNull(cipherKey, id);
        int store = UserInfo.getCachedIdStore();
        switch (store) {
            case 0:
                if (!writeFile(getDeviceId() + FILE_SUFFIX, encryptOrNullDeviceId)) {
                    UserInfo.setCachedId(encryptOrNullDeviceId);
                    UserInfo.setCachedIdStore(2);
                    return;
                }
                UserInfo.setCachedIdStore(1);
                return;
            case 2:
                UserInfo.setCachedId(encryptOrNullDeviceId);
                UserInfo.setCachedIdStore(2);
                return;
            default:
                writeFile(getDeviceId() + FILE_SUFFIX, encryptOrNullDeviceId);
                UserInfo.setCachedIdStore(1);
                return;
        }
    }

    public static boolean writeFile(String fileName, String content) {
        try {
            if (StoragePaths.isStorageAvailable()) {
                try {
                    FileWriter fileWriter = new FileWriter(getCacheFile(fileName).getAbsolutePath(), false);
                    fileWriter.write(CryptoHelper.encryptOrNull(cipherKey, content));
                    fileWriter.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String readFile(String fileName) {
        try {
            if (StoragePaths.isStorageAvailable()) {
                File cacheFile = getCacheFile(fileName);
                BufferedReader bufferedReader = null;
                String content = "";
                try {
                    bufferedReader = new BufferedReader(new FileReader(cacheFile));
                    for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                        content = content + readLine;
                    }
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (content.equals("")) {
                    return null;
                }
                return CryptoHelper.decrypt(cipherKey, content);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static File getCacheFile(String fileName) {
        if (TextUtils.isEmpty(fileName) || !StoragePaths.isStorageAvailable()) {
            return null;
        }
        try {
            String fullName = StoragePaths.getBaseDir() + File.separator + DIR_NAME + File.separator + fileName;
            if (FileUtils.exists(fullName)) {
                return new File(fullName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId() {
        String manufacturer = DeviceInfo.getManufacturer();
        return TextUtils.isEmpty(manufacturer)
                ? StringDecryptor.decrypt(new byte[]{}, new byte[]{})
                : manufacturer;
    }
}
