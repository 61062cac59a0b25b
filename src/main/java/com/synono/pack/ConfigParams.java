/*
 * Copies up to three values out of a string map into public fields by matching each map key
 * against a decoded name, and exposes them through getters and a joined toString. A null map
 * leaves all three fields null.
 */
package com.synono.pack;

import static com.synono.pack.StringDecryptor.decrypt;

import android.text.TextUtils;

import java.util.Map;

public class ConfigParams {

  public String appId;

  public String appName;

  public String appKey;

  public ConfigParams(Map<String, String> mapConfig) {

    if (mapConfig == null) {
      return;
    }

    // Keys that match none of the decoded names are ignored. A key equal to more than one decoded
    // name fills only the first matching field in branch order.
    for (String key : mapConfig.keySet()) {

      if (TextUtils.equals(key, decrypt(new byte[]{}, new byte[]{}))) {
        appId = mapConfig.get(key);
      } else if (TextUtils.equals(key, decrypt(new byte[]{}, new byte[]{}))) {
        appName = mapConfig.get(key);
      } else if (TextUtils.equals(key, decrypt(new byte[]{}, new byte[]{}))) {
        appKey = mapConfig.get(key);
      }
    }
  }

  public String getAppKey() {
    return appKey;
  }

  public String getAppName() {
    return appName;
  }

  public String getAppId() {
    return appId;
  }

  @Override
  public String toString() {
    // A null field appears as the text "null" in the result, because string concatenation converts
    // it.
    return decrypt(new byte[]{}, new byte[]{}) + appId
        + decrypt(new byte[]{}, new byte[]{}) + appKey
        + decrypt(new byte[]{}, new byte[]{}) + appName
        + decrypt(new byte[]{}, new byte[]{});
  }
}
