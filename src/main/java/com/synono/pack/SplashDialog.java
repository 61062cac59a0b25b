/*
 * Shows a full-screen dialog that cannot be cancelled, filled with a bitmap chosen by orientation,
 * and calls a DismissListener when it closes. onCreate builds the empty container and sets up the
 * window. onAttachedToWindow runs after that, loads the bitmap and adds the image, so container
 * must already exist by then.
 */
package com.synono.pack;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SplashDialog extends Dialog {

    public Context context;
    public ImageView imageView;
    public LinearLayout container;
    public DismissListener listener;

    public SplashDialog(Context context, DismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Bitmap bitmap;
        // Portrait loads one asset name; every other orientation loads the other.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            bitmap = SystemUtils.loadBitmap(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            bitmap = SystemUtils.loadBitmap(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

        imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The same bitmap is also set as the container background, stretched to fill the area
        // behind the fit-centered image.
        container.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext().setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        container = new LinearLayout(context);
        setCanceledOnTouchOutside(false);
        // Neither back presses nor outside touches close the dialog. Only a dismiss from code ends
        // it, and that dismiss triggers onFinish.
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Applied after setContentView, once the window's layout has been set up.
        enableCutoutFullscreen(getWindow());
    }

    /**
     * Acts only on API 28 and above. It lets the window draw into the short-edge cutout and lays
     * content out behind the system bars. A null window or an older version is left unchanged.
     */
    public static void enableCutoutFullscreen(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//在全屏情况下允许使用耳朵区域
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public interface DismissListener {
        public void onFinish();
    }
}
