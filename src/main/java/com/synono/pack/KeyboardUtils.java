package com.synono.pack;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    public KeyboardUtils() {
        throw new UnsupportedOperationException(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    // 隐藏软键盘，无焦点时使用临时 View
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    // 切换键盘显示与否状态
    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) AppContextHolder.get()
                .getSystemService(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        if (imm == null) return;
        imm.toggleSoftInput(2, 0);
    }

    // 隐藏软键盘
    public static void hideKeyboardView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (imm == null) return;
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void logDebug() {
        Log.d(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
    }

    // 显示键盘
    public static void showKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        //获取InputMethodManager，并显示软键盘
        InputMethodManager imm = (InputMethodManager) AppContextHolder.get()
                .getSystemService(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}));
        if (imm == null) return;
        imm.showSoftInput(editText, 0);
    }
}
