package com.calvifen.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.calvifen.h5game.H5Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app, for a person: `mvn -q test-compile exec:java` runs main(), which starts
 * MyApplication and MainActivity under Robolectric through the manifest, lets the main looper run, prints what
 * the app shows (or the exception its start ends in, with its cause) and exits.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("The start stopped: " + failure.getException());
            for (Throwable cause = failure.getException().getCause(); cause != null; cause = cause.getCause()) {
                System.out.println("  caused by: " + cause);
            }
            StackTraceElement[] trace = rootOf(failure.getException()).getStackTrace();
            for (int i = 0; i < Math.min(8, trace.length); i++) {
                System.out.println("    at " + trace[i]);
            }
        }
        System.exit(0);
    }

    private static Throwable rootOf(Throwable t) {
        while (t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof H5Activity && ((H5Activity) activity).h5WebView != null) {
            H5Activity h5 = (H5Activity) activity;
            android.webkit.WebView web = (android.webkit.WebView) h5.h5WebView.getView();
            System.out.println("Web view URL: " + shadowOf(web).getLastLoadedUrl());
        }
        View login = activity.findViewById(com.calvifen.tools.ResUtil.getId("loginButtonImage"));
        System.out.println("Login button: " + (login != null && login.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog up: " + dialog.getClass().getName() + (dialog.isShowing() ? "" : " (dismissed)"));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
