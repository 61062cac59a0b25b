// Stand-in for the Weibo ads SDK's WbSDKHelper: accepts the init call and does nothing.
package com.weibo.ads.sdk;

import android.content.Context;

public class WbSDKHelper {

    public static void init(Context context, WbConfigOptions options) {
    }
}
