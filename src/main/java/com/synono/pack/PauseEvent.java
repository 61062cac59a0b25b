package com.synono.pack;

import android.app.Activity;

/**
 * onPause 事件
 */
public class PauseEvent {
    public Activity activity;

    public PauseEvent(Activity activity) {
        this.activity = activity;
    }
}
