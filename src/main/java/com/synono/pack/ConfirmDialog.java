/*
 * Shows a confirm/cancel dialog that the back key and outside touches cannot close. Each button
 * dismisses the dialog first and then reports the choice through ConfirmCallback. showDialog
 * builds the dialog with a fade-slide show animation, a scale-out dismiss animation and a dimmed
 * background. prepareLayout dereferences the two buttons that createContentView assigns, so
 * createContentView must have run before it.
 */
package com.synono.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

/**
 * 确认框
 */
public class ConfirmDialog extends BaseDialog<ConfirmDialog> {

    public Button confirmButton;
    public Button cancelButton;

    public ConfirmCallback callback;

    /**
     * Static entry point: builds the dialog, sets its animators and dim flag, and shows it, all in
     * one call chain.
     */
    public static void showDialog(Activity context, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(context, callback);
        dialog.setShowAnimator(new FadeSlideAnimator())
                .setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setDimBehind(true).show();
    }

    public ConfirmDialog (Activity context, ConfirmCallback callback) {
        super(context, false);
        this.callback = callback;
    }

    @Override
    public View createContentView() {

        // The layout and both view ids are looked up by name at runtime, so a missing resource
        // name surfaces only when the dialog is built.
        View view = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte [] {}, new byte [] {}), context), null);

        cancelButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte [] {}, new byte [] {}), context));
        confirmButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte [] {}, new byte [] {}), context));

        return view;
    }

    @Override
    public void prepareLayout() {
        // Together with setCancelable(false), the user can close the dialog only by pressing one
        // of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null, in which case the click only closes the dialog.
                ConfirmDialog.this.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.this.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * One press triggers exactly one of these methods, after the dialog has been dismissed.
     */
    public interface ConfirmCallback {
        void onConfirm();
        void onCancel();
    }
}
