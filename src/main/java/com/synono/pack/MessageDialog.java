/*
 * Shows a message dialog in one of two modes, chosen by the constructor. In the default mode
 * cancel and confirm buttons report to a ConfirmCancelListener. In the alternate mode a single OK
 * button reports to a ConfirmListener. createContentView inflates the views and applies the cancel
 * settings, and prepareLayout then shows one mode's layout, fills in any texts that were given and
 * wires all three buttons. Each button dismisses the dialog before it calls its listener.
 */
package com.synono.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageDialog extends BaseDialog<MessageDialog> {

    public LinearLayout defaultLayout, altLayout, titleLayout;
    public TextView titleView, messageView;
    public Button cancelButton, confirmButton;
    public Button okButton;

    public boolean cancelable = false;
    public ConfirmCancelListener callback;
    public ConfirmListener confirmListener;

    /**
     * Only the message-and-listener constructor sets this, and it also forces cancelable to false.
     */
    public boolean useAltLayout = false;

    /**
     * No constructor sets title, so a caller must assign it before the layout is prepared for it
     * to show.
     */
    public String title, message;
    public String cancelText, confirmText;

    public MessageDialog(Context context, boolean cancelable, String message, String cancelText, String confirmText, ConfirmCancelListener callback) {
        super(context,false);
        this.cancelable = cancelable;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    /**
     * No ConfirmCancelListener is set here, so the cancel listener registered in createContentView
     * does nothing for this mode.
     */
    public MessageDialog(Context context, String message, ConfirmListener listener) {
        super(context,false);
        this.cancelable = false;
        this.message = message;
        this.confirmListener = listener;
        this.useAltLayout = true;
    }

    /**
     * Leaves cancelText and confirmText null, so both buttons keep the text given in the layout.
     */
    public MessageDialog(Context context, boolean cancelable, String message, ConfirmCancelListener callback) {
        super(context,false);
        this.cancelable = cancelable;
        this.callback = callback;
        this.message = message;
    }

    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    public View createContentView() {
        View inflate = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        titleLayout = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        titleView = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        messageView = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        cancelButton = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmButton = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));

        defaultLayout = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        altLayout = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        okButton = inflate.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));


        // The cancel settings are applied here rather than in prepareLayout because the cancelable
        // field is already final by construction time.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback!=null){
                    callback.onCancel();
                }
            }
        });

        return inflate;
    }

    @Override
    public void prepareLayout() {

        if (useAltLayout) {
            defaultLayout.setVisibility(View.GONE);
            altLayout.setVisibility(View.VISIBLE);
        } else {
            defaultLayout.setVisibility(View.VISIBLE);
            altLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // The alternate mode sets the message even when it is empty, while the default mode keeps
        // the layout's text unless a non-empty message is given.
        if (useAltLayout) {
            messageView.setText(message);
        } else {
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            }
        }


        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        // All three buttons get listeners in either mode, but only the buttons inside the visible
        // layout can be pressed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
    }

}
