// Stand-in for the Tencent GDT action SDK's GDTAction: accepts the calls and reports nothing.
package com.qq.gdt.action;

import android.content.Context;

public class GDTAction {

    public static void init(Context context, String actionSetId, String secretKey, ChannelType channelType, String channelId) {
    }

    public static void setUserUniqueId(String userId) {
    }

    public static void logAction(String actionType) {
    }
}
