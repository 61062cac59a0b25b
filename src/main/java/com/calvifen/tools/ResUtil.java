package com.calvifen.tools;

import android.content.Context;

import com.calvifen.h5game.H5ApplicationHelper;

/**
 * 按名字取应用包内的资源id
 */
public class ResUtil {

    public static int getId(String name) {
        return getResId(name, "id");
    }

    public static int getLayout(String name) {
        return getResId(name, "layout");
    }

    private static int getResId(String name, String type) {
        Context context = H5ApplicationHelper.myApp;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
