// Stand-in for the ByteDance Hume channel reader (HumeSDK): the APK here carries no channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
