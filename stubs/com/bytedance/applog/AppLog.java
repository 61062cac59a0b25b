// Stand-in for the ByteDance (Ocean Engine) AppLog SDK's AppLog: accepts the calls and reports nothing.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
