package com.fenvoria.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 壳的配置: assets/fenvoria.properties (appkey, game_url)
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    private final Properties config = new Properties();

    public static AppConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        try (InputStream in = context.getAssets().open("fenvoria.properties")) {
            config.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getConfigValue(String key) {
        return config.getProperty(key);
    }
}
