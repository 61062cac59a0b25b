package com.synono.pack;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息工具类
 */
public final class DeviceInfo {
    
    public DeviceInfo() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Check whether the file exists under any of the search paths
     */
    public static boolean existsInAnyPath() {
        String FILE_NAME = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        String[] SEARCH_PATHS = {};
        for (int i = 0; i < SEARCH_PATHS.length; i++) {
            String path = SEARCH_PATHS[i];
            if (new File(path + FILE_NAME).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取系统安全设置项
     */
    public static String getSecureSetting() {
        return Settings.Secure.getString(
                AppContextHolder.getContext().getContentResolver(),
                StringDecryptor.decrypt(new byte[]{}, new byte[]{})
        );
    }

    /**
     * Get MAC address
     */
    public static String getMacAddress() {
        String macInfo = getWifiMacAddress();
        
        if (!StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(macInfo)) {
            return macInfo;
        }
        macInfo = getMacFromInterface();
        if (!StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(macInfo)) {
            return macInfo;
        }
        macInfo = getMacFromShell();
        if (!StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(macInfo)) {
            return macInfo;
        }
        return "";
    }

    /**
     * Get MAC from shell
     */
    public static String getMacFromShell() {
        ShellUtils.CommandResult wlanResult = ShellUtils.execCommand(
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        if (wlanResult.exitCode == 0) {
            String wlan = wlanResult.output;
            if (wlan != null) {
                ShellUtils.CommandResult macResult = ShellUtils.execCommand(
                    StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + wlan + StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
                if (macResult.exitCode == 0) {
                    String macInfo = macResult.output;
                    if (macInfo != null) {
                        return macInfo;
                    }
                }
            }
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * Get MAC from network interface
     */
    public static String getMacFromInterface() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.getName().equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes != null && macBytes.length > 0) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : macBytes) {
                        mac.append(String.format(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), b));
                    }
                    return mac.deleteCharAt(mac.length() - 1).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 获取设备制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Get WiFi MAC address
     */
    public static String getWifiMacAddress() {
        try {
            WifiManager wifiMgr = (WifiManager) AppContextHolder.getContext()
                    .getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (wifiMgr != null) {
                WifiInfo info = wifiMgr.getConnectionInfo();
                if (info != null) {
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        String model = Build.MODEL;
        if (model != null) {
            model = model.trim().replaceAll(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * 获取SDK版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 执行命令并发送广播
     */
    public static void runCommandAndBroadcast() {
        ShellUtils.execCommand(
            StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
            true);
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 1);
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0);
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    /**
     * Runs a preset command
     */
    public static void runFirstCommand() {
        ShellUtils.execCommand(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
    }

    /**
     * Runs a preset command
     */
    public static void runSecondCommand() {
        ShellUtils.execCommand(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
    }

    /**
     * 启动Activity
     */
    public static void launchActivity() {
        ShellUtils.execCommand(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}), true);
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    /**
     * 重启设备
     */
    public static void rebootDevice(String reason) {

        PowerManager pr = (PowerManager) AppContextHolder.getContext().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        try {
            pr.reboot(reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
