package com.synono.pack;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 通用提示弹窗：标题（可选）、内容（文本/HTML/富文本）、确定和取消按钮
 */
public class CommonDialog extends BaseDialog<CommonDialog> {

    public TextView titleView, messageView;
    public Button cancelButton, confirmButton;

    public String title, message;
    public SpannableStringBuilder spannableText;
    public boolean isHtml;
    public boolean isClickable;
    public ConfirmListener listener;

    public CommonDialog(Context context, String title, String message, boolean isHtml, ConfirmListener listener) {
        super(context, false);
        this.title = title;
        this.message = message;
        this.isHtml = isHtml;
        this.listener = listener;
    }

    public CommonDialog(Context context, String message, boolean isHtml, ConfirmListener listener) {
        this(context, null, message, isHtml, listener);
    }

    public CommonDialog(Context context, SpannableStringBuilder spannableText, boolean isClickable, ConfirmListener listener) {
        super(context, false);
        this.spannableText = spannableText;
        this.isClickable = isClickable;
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        titleView = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        messageView = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        cancelButton = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmButton = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return inflate;
    }

    @Override
    public void prepareLayout() {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (spannableText != null) {
            messageView.setText(spannableText);
            if (isClickable) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else if (isHtml) {
            messageView.setText(Html.fromHtml(message));
        } else {
            messageView.setText(message);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
