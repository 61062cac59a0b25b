package com.calvifen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.Resources;

import com.synono.fxsdk.core.api.callback.JYCallback;
import com.synono.pack.JYSdkImpl;
import com.synono.pack.PromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The start: MainActivity's own onCreate path (MyApplication into the SDK: JYSdkApplicationTest). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    @Test
    public void onCreateHandsActivityToSdkInitWhoseSuccessLoadsGame() throws Exception {
        JYSdkImpl sdk = ShellSetup.start(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        try {
            controller.setup();
            fail("sdkInit's first-run agreement prompt finds its layout by a hidden name");
        } catch (Resources.NotFoundException e) {
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(PromptDialog.class.getName())));
        }
        MainActivity activity = controller.get();
        android.webkit.WebView web = (android.webkit.WebView) activity.h5WebView.getView();
        // waitForSdk: the game waits for the SDK init, which got the activity and UserAdapter's callback
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertSame(activity, JYSdkImpl.getCurrentActivity());
        // the SDK never calls it (BusEventHandler calls by a hidden name): from the callback on
        ((JYCallback) sdk.callbackHolder.initContext).onSuccess("{\"sdkDeviceId\":\"d1\"}");
        assertEquals("https://h5game.example/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
