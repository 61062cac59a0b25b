package com.synono.pack;

import android.app.Activity;
import android.content.Intent;

/**
 * onActivityResult 事件
 */
public class ActivityResultEvent {
    public int requestCode;
    public int resultCode;
    public Intent data;
    public Activity activity;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data, Activity activity) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.activity = activity;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
