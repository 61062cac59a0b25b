package com.synono.pack;

import android.app.Activity;
import android.view.View;

/**
 * 在 View 或 Activity 中查找控件
 */
public final class ViewFinder {
    public View view;
    public Activity activity;

    public ViewFinder(View view) {
        this.view = view;
    }

    public ViewFinder(Activity activity) {
        this.activity = activity;
    }

    public View findView(int id) {
        return view != null ? view.findViewById(id) : activity.findViewById(id);
    }

    public View findView(int id, int parentId) {
        View parent = parentId > 0 ? findView(parentId) : null;
        return parent != null ? parent.findViewById(id) : findView(id);
    }

    public View findView(ViewEvent event) {
        return findView(event.key, event.value);
    }
}
