package com.fenvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calvifen.h5game.H5ApplicationHelper;
import com.fenvoria.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The shell's services as its start (H5ApplicationHelper.attachBaseContext) sets them up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellServicesTest {

    @Test
    public void startReadsConfigRegistersReceiverAndPassesCrashesOn() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            H5ApplicationHelper.attachBaseContext(app);
            assertEquals("demo_appkey", AppConfig.getInstance().getConfigValue("appkey"));
            assertEquals("https://h5game.example/index.html", AppConfig.getInstance().getConfigValue("game_url"));
            assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE")));
            RuntimeException crash = new RuntimeException("crash");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(Collections.singletonList(crash), passedOn);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
