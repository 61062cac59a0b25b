/*
 * Loads a properties file through SystemUtils and turns enabled on only when one property equals
 * an expected string; every other outcome leaves it false.
 */
package com.synono.pack;

import android.content.Context;

import java.io.File;
import java.util.Properties;

public class ConfigFlag {
    /**
     * Two decrypted segments joined with the platform file separator.
     */
    public static final String CONFIG_PATH = StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + File.separator + StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public boolean enabled = false;

    public static ConfigFlag create(Context context) {
        return new ConfigFlag(context);
    }

    public ConfigFlag(Context context) {
        Properties loadProperties = SystemUtils.loadProperties(context, CONFIG_PATH);
        // A null result from loadProperties keeps enabled false.
        if (loadProperties == null) {
            return;
        }
        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(loadProperties.getProperty(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
            this.enabled = true;
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
