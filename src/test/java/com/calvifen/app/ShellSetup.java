package com.calvifen.app;

import android.app.Application;

import com.calvifen.h5game.H5ApplicationHelper;
import com.synono.pack.JYSdkImpl;
import com.synono.pack.SdkState;

/**
 * Test set-up (not a test): the app's start as MyApplication would run it past the point where
 * SdkApplication stops (SdkAppConfig's hidden config path), i.e. the shell's own start and the state the SDK's
 * hidden config would have made (SdkState), with a fresh JYSdkApi on a fresh Bus.
 */
public final class ShellSetup {

    /** Runs the start behind the SDK's stop and returns the JYSdkImpl that JYSdkApi now forwards to. */
    public static JYSdkImpl start(Application app) throws Exception {
        H5ApplicationHelper.attachBaseContext(app);
        H5ApplicationHelper.isInitX5 = false;
        H5ApplicationHelper.onCreate(app);
        SdkState.reset(app);
        return SdkState.sdk();
    }
}
