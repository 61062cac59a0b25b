// Stand-in for the Android_CN_OAID library's DeviceID: no OAID is to be had here, so every request fails.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported"));
    }
}
