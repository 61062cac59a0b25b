package com.synono.pack;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class SystemUtils {


    public static Bitmap loadBitmap(Context context, String filename) {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap img = null;

        try {
            InputStream is = assetManager.open(filename);
            img = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return img;
    }


    public static Properties loadProperties(Context context, String filename) {
        AssetManager assetManager = context.getResources().getAssets();
        Properties properties = null;

        try {
            InputStream is = assetManager.open(filename);
            properties = new Properties();
            properties.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }

    /**
     * 获取时区
     */
    public static String getTimeZoneId(){
        return TimeZone.getDefault().getID();
    }

    /**
     * 获取渠道名称
     */
    public static String getChannelName() {
        String channelName = "";

        ChannelInfo.Channel type = ChannelInfo.getChannel();
        switch (type) {
            case WEBVIEW_MOBILE:
                channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            case WEBVIEW_TOUTIAO:
                channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            case WEBVIEW_HUAWEI:
                channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            case WEBVIEW_XIAOMI:
                channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            case WEBVIEW_OPPO:
                channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
            case WEBVIEW_VIVO:
                channelName = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                break;
        }

        return channelName;
    }

    /**
     * 获取语言编码代码
     */
    public static String getLanguageCode() {
        String language;

        if (Locale.getDefault().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            if (Locale.getDefault().toString().equals(Locale.SIMPLIFIED_CHINESE.toString())) {
                language = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            } else {
                language = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            }
        } else {
            language = Locale.getDefault().getLanguage();
        }

        return language;
    }
}
