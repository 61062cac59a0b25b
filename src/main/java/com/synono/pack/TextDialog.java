/*
 * Message dialog built on BaseDialog. createContentView inflates the layout and finds the message
 * view, close area and action button; prepareLayout uses those views, so it must run after it. The
 * closable flag picks the mode: closable shows the close area and allows cancel, while
 * non-closable hides it, shows the action button and a toast, and posts an ExitResult on the event
 * bus after ten seconds. The static show helpers apply one style, a dismiss animator and dimming
 * before showing.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.xbus.Bus;

/**
 * 文字弹窗
 *
 */
public class TextDialog extends BaseDialog<TextDialog> {

    /**
     * Only the four-argument constructor sets this; with the other constructors dismissal notifies
     * nobody.
     */
    public DismissCallback finishCallback;
    public String text;
    public SpannableStringBuilder richText;
    /**
     * Stays false unless the four-argument constructor sets it, so the text-only and rich-text
     * dialogs always take the non-closable path with its ten-second exit.
     */
    public boolean closable = false;

    public TextView messageView;
    public RelativeLayout dismissLayout;
    public Button actionButton;
    /**
     * Bound to the main looper, so the delayed exit event runs on the UI thread whatever thread
     * built the dialog.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public TextDialog(Activity context, String text) {
        super(context, false);
        this.text = text;
    }

    @Override
    public View createContentView() {
        /* 加载并解析页面布局 */
        View contentView = LayoutInflater.from(context)
                .inflate(ResourceLookup.getLayoutId(StringDecryptor
                        .decrypt(new byte[]{}, new byte[]{}), context), null);
        /* 加载子布局 */
        messageView = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}), context));
        dismissLayout = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}), context));
        actionButton = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor
                .decrypt(new byte[]{}, new byte[]{}), context));
        /* 将页面布局返回 */
        return contentView;
    }

    @Override
    public void prepareLayout() {
        /* 设置是否可取消 */
        if (closable) {
            // Closable mode lets both a touch outside and the back key cancel the dialog, which
            // also triggers the dismiss listener.
            setCanceledOnTouchOutside(true);
            setCancelable(true);
            /* 显示关闭区域，隐藏按钮 */
            dismissLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        } else {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            /* 隐藏关闭区域，显示按钮 */
            dismissLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
        }
        /* 设置内容 */
        if (TextUtils.isEmpty(text)) {
            // Plain text wins over rich text: text "A" shows "A" even when richText is set; text
            // empty and richText "Hi" shows "Hi"; both empty keeps the layout's own text.
            if (!TextUtils.isEmpty(richText)) {
                messageView.setText(richText);
            }
        } else {
            messageView.setText(text);
        }
        /* 设置消失侦听器 */
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal path: close area, cancel or an outside touch.
                if (finishCallback != null) {
                    finishCallback.onFinish();
                }
            }
        });
        /* 设置关闭按钮点击事件 */
        dismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        /* 设置确定按钮点击事件 */
        actionButton.setOnClickListener(new View.OnClickListener() {
            // The button posts an ExitResult instead of dismissing, so the dialog stays up until
            // something else closes it.
            @Override
            public void onClick(View v) {
                /* 发送结束事件 */
                Bus.getDefault().post(ExitResult.createEmpty());
            }
        });
        /* 10秒后发送结束事件 */
        if (!closable) {
            DialogHelper.showToast(context, StringDecryptor
                    .decrypt(new byte[]{}, new byte[]{}));
            // Posted once each time prepareLayout runs, 10 * 1000 = 10000 ms later; nothing here
            // removes it, so the event is posted even if the dialog has already been dismissed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /* 发送结束事件 */
                    Bus.getDefault().post(ExitResult.createEmpty());
                }
            }, 10 * 1000);
        }
    }

    @Override
    public void dismiss() {
        /* 退出对话框 */
        super.dismiss();
    }

    /* 显示为文字窗口 */
    public static void show(final Activity context, final String text, final boolean closable, final DismissCallback finishCallback) {
        // Only this helper can make a closable dialog or attach a dismiss callback.
        new TextDialog(context, text, closable, finishCallback).setDialogStyle(new DialogStyle())
                .setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true)
                .show();
    }

    /* 显示为文字窗口 */
    public static void show(final Activity context, final String text) {
        new TextDialog(context, text).setDialogStyle(new DialogStyle())
                .setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true)
                .show();
    }

    /* 显示为文字窗口 */
    public static void show(final Activity context, final SpannableStringBuilder richText) {
        new TextDialog(context, richText).setDialogStyle(new DialogStyle())
                .setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true)
                .show();
    }

    public TextDialog(Activity context, String text, boolean closable, DismissCallback finishCallback) {
        super(context, false);
        this.closable = closable;
        this.text = text;
        this.finishCallback = finishCallback;
    }

    /**
     * text stays null here, so prepareLayout falls through to the rich text.
     */
    public TextDialog(Activity context, SpannableStringBuilder richText) {
        super(context, false);
        this.richText = richText;
    }

    /**
     * Called from the dismiss listener each time the dialog is dismissed.
     */
    public interface DismissCallback {
        void onFinish();
    }

}
