package com.synono.pack;

import static com.synono.pack.Frames.assertThrownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The update from the launch answer to the download dialog, the download, and the install. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDownloadTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = SdkState.screen();
        NetworkClientSetup.initialize();
    }

    @Test
    public void updateFromTheLaunchAnswerStopsAtTheDialogLayoutAndTheDownloadAtItsFileName() throws Exception {
        LaunchController launch = new LaunchController();
        launch.activity = activity;
        // the answer under its hidden keys, with the forced-update flag "1"
        JSONObject answer = new JSONObject("{\"\":{\"\":{\"\":\"1\"}}}");
        Throwable stop = assertThrows(Resources.NotFoundException.class, () -> launch.handleAction(answer));
        assertThrownIn(stop, "DownloadUtils.showUpdateDialog");
        assertThrownIn(stop, "ThreadDownloadDialog.createContentView");

        // what its confirm button starts: the file name is cut after a hidden separator
        ThreadDownloadDialog dialog = new ThreadDownloadDialog(activity, true, "http://127.0.0.1/app.apk", "", null);
        assertThrownIn(assertThrows(StringIndexOutOfBoundsException.class, () -> dialog.startDownload(true)),
                "DownloadUtils.guessFileName");
        assertNull(dialog.downloadTask);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installerHandsTheApkToTheSystemThroughTheFileProvider() throws Exception {
        File apk = new File(activity.getCacheDir(), "update.apk");
        byte[] bytes = {80, 75, 3, 4};
        Files.write(apk.toPath(), bytes);
        ApkInstaller.installFile(activity, apk);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.calvifen.dxf.jingyou.fileprovider/cache/update.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        assertEquals(flags, install.getFlags() & flags);
        // the provider behind that address serves the file
        try (Cursor served = activity.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertEquals("update.apk", served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
        }
        // since Android 8 the installer takes the package only from an app that asks for this permission
        String[] asked = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
    }

    @Test
    public void splashIsNeverShownByTheLaunchYetOpensAndReportsItsEnd() {
        LaunchController launch = new LaunchController();
        launch.activity = activity;
        launch.showLoading();
        assertNull(launch.loadingDialog);

        List<String> seen = new ArrayList<>();
        SplashDialog splash = new SplashDialog(activity, () -> seen.add("finish"));
        splash.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isShowing());
        // built in code; its picture's asset name is hidden, so the image stays empty
        ImageView image = (ImageView) splash.container.getChildAt(0);
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        splash.onBackPressed();
        assertTrue(splash.isShowing());
        splash.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("finish"), seen);
    }
}
