package com.synono.pack;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 悬浮球菜单第四项：加载 UserInfo.getFourthOptionUrl() 页面
 */
public class OptionDialog extends BaseDialog<OptionDialog> {
    public RelativeLayout closeView;
    public RelativeLayout webContainer;
    public WebPageView webHelper;

    public OptionDialog(Context context) {
        super(context, false);
    }

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        closeView = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        webContainer = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        return inflate;
    }

    @Override
    public void prepareLayout() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        Point outSize = new Point();
        display.getSize(outSize);
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            attr.width = (int) (outSize.x * 0.6d);
            attr.gravity = Gravity.LEFT;
        } else {
            attr.height = (int) (outSize.y * 0.6d);
            attr.gravity = Gravity.BOTTOM;
        }
        attr.dimAmount = 0.5f;
        getWindow().setAttributes(attr);
        webHelper = new WebPageView(context);
        webContainer.addView(webHelper.getRootView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        webHelper.getWebView().getSettings().setJavaScriptEnabled(true);
        webHelper.loadUrl(UserInfo.getFourthOptionUrl());
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        webHelper.destroy();
    }
}
