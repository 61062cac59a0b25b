package com.synono.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * view注入接口
 */
public interface ViewInjection {
    void injectView(View view);

    void injectActivity(Activity activity);

    void injectTarget(Object target, View view);

    View inflateContentView(Object target, LayoutInflater inflater, ViewGroup container);
}
