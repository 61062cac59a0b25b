package com.synono.fxsdk.core.sdk.update;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYFileProviderTest {
    private static final String AUTHORITY = "com.calvifen.dxf.jingyou.fileprovider";

    @Test
    public void downloadedApkGetsAContentUriThroughTheManifestPaths() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), "update.apk");
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, apk);
        assertEquals("content://" + AUTHORITY + "/cache/update.apk", uri.toString());
    }
}
