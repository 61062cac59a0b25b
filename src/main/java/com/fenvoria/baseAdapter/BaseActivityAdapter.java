package com.fenvoria.baseAdapter;

import android.app.Application;

/**
 * 渠道的应用/界面适配; the demo channel needs nothing at application start.
 */
public class BaseActivityAdapter {

    public void onApplicationInit(Application application) {
    }
}
