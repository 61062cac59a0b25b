package com.synono.fxsdk.framework.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.synono.pack.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Permissions: the callers pass hidden (empty) lists, which are granted at once through both call shapes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {

    @Test
    public void emptyListIsGrantedAtOnceThroughBothCallShapes() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        final List<String> results = new ArrayList<>();
        PermissionUtils.PermissionCallback callback = new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                results.add("granted" + granted);
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                results.add("denied" + denied);
            }
        };
        PermissionUtils.permissions(new String[]{}).setRationale(new PermissionUtils.RationaleListener() {
            @Override
            public void onRationale(ShouldRequest shouldRequest) {
                results.add("rationale");
            }
        }).setCallback(callback).request();
        PermissionUtils.permission(new String[]{}).callback(callback).request();
        assertEquals(List.of("granted[]", "granted[]"), results);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
