// Stand-in for Tencent VasDolly's ChannelReaderUtil: the APK here carries no channel, so it answers null.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
