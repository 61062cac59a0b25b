package com.synono.fxsdk.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.synono.pack.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请：已授予的直接回调；否则启动透明的 PermissionActivity 申请
 */
public final class PermissionUtils {
    public static PermissionUtils current;

    public final List<String> permissions;
    public RationaleListener rationale;
    public PermissionCallback callback;
    public final List<String> granted = new ArrayList<>();
    public final List<String> denied = new ArrayList<>();
    public final List<String> deniedForever = new ArrayList<>();

    public PermissionUtils(String... permissions) {
        this.permissions = Arrays.asList(permissions);
    }

    public static PermissionUtils permissions(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * 打开应用详情设置页
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }

    public PermissionUtils setRationale(RationaleListener listener) {
        this.rationale = listener;
        return this;
    }

    public PermissionUtils setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionUtils callback(PermissionCallback callback) {
        return setCallback(callback);
    }

    public void request() {
        Context context = AppContextHolder.getContext();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            notifyResult();
            return;
        }
        current = this;
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void notifyResult() {
        if (callback == null) {
            return;
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    public void onRequestResult(Activity activity) {
        Context context = AppContextHolder.getContext();
        for (String permission : new ArrayList<>(denied)) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                denied.remove(permission);
                granted.add(permission);
            } else if (!activity.shouldShowRequestPermissionRationale(permission)) {
                deniedForever.add(permission);
            }
        }
        notifyResult();
    }

    public interface PermissionCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface FullCallback extends PermissionCallback {
    }

    public interface RationaleListener {
        void onRationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void proceed(boolean again);
        }
    }

    /**
     * 申请权限用的透明界面
     */
    public static class PermissionActivity extends Activity {
        public static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final PermissionUtils request = current;
            if (request == null) {
                finish();
                return;
            }
            boolean showRationale = false;
            for (String permission : request.denied) {
                showRationale |= shouldShowRequestPermissionRationale(permission);
            }
            if (request.rationale != null && showRationale) {
                request.rationale.onRationale(new RationaleListener.ShouldRequest() {
                    @Override
                    public void proceed(boolean again) {
                        if (again) {
                            requestPermissions(request.denied.toArray(new String[0]), REQUEST_CODE);
                        } else {
                            finish();
                            request.onRequestResult(PermissionActivity.this);
                        }
                    }
                });
            } else {
                requestPermissions(request.denied.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils request = current;
            current = null;
            finish();
            if (request != null) {
                request.onRequestResult(this);
            }
        }
    }
}
