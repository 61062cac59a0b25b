/*
 * A confirm dialog that reports the user's choice to a ConfirmListener. createContentView inflates
 * a layout and finds the content area and both buttons by resource names resolved through
 * ResourceLookup. It also sends cancellation by the back key to onCancel. prepareLayout then wires
 * the buttons, so it relies on createContentView having set them first. Each button notifies the
 * listener, if there is one, and then dismisses the dialog.
 */
package com.synono.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class HideFloatBallDialog extends BaseDialog<HideFloatBallDialog> {

    public ConfirmListener listener;

    public Button cancelButton, confirmButton;
    public LinearLayout contentLayout;

    public HideFloatBallDialog(Context context, ConfirmListener listener) {
        super(context, false);
        // The listener may be null; every callback below checks it before use.
        this.listener = listener;
    }

    public static ConfirmListener getListener(HideFloatBallDialog dialog) {
        return dialog.listener;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater
                .from(context)
                .inflate(
                        ResourceLookup.getLayoutId(
                                StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}), context),
                        null);
        contentLayout = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        cancelButton = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmButton = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        // The back key cancels the dialog, but a tap outside does not. Cancelling goes through the
        // listener set below, so the back key counts as onCancel.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                if (HideFloatBallDialog.this.listener != null) {
                    HideFloatBallDialog.this.listener.onCancel();
                }
            }
        });
        return contentView;
    }

    @Override
    public void prepareLayout() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (HideFloatBallDialog.this.listener != null) {
                    HideFloatBallDialog.this.listener.onCancel();
                }
                // dismiss() does not fire the OnCancelListener, so this button reports onCancel
                // exactly once. The listener runs while the dialog is still showing.
                HideFloatBallDialog.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                if (HideFloatBallDialog.this.listener != null) {
                    HideFloatBallDialog.this.listener.onConfirm();
                }
                HideFloatBallDialog.this.dismiss();
            }
        });
    }

    /**
     * onCancel comes from both the cancel button and back-key cancellation; onConfirm comes only
     * from the confirm button.
     */
    public interface ConfirmListener {

        public void onCancel();

        public void onConfirm();

    }
}
