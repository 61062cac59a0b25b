/*
 * Shows a modal prompt with confirm and cancel buttons and reports the result through
 * DialogCallback. Confirm only records agreement through AgreementState; the dialog closes with
 * onConfirm later, when a broadcast arrives while agreement is recorded, or when an ActivityHolder
 * bus event follows one. The instance is registered on the Bus and a receiver on the application
 * context while it is shown, and dismiss() drops both.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

/**
 * 提示弹窗
 */
public class PromptDialog extends BaseDialog<PromptDialog> {

    public Button cancelButton;
    public Button confirmButton;
    public BroadcastReceiver actionReceiver;
    /**
     * Set by the receiver once the broadcast arrives while agreement is recorded, so a later
     * ActivityHolder event can still confirm.
     */
    public boolean ready = false;
    /**
     * True after a PauseEvent; while set, the receiver records readiness but defers onConfirm
     * until an ActivityHolder event clears it.
     */
    public boolean eventReceived = false;

    public DialogCallback callback;

    public PromptDialog(Activity context, DialogCallback callback) {
        super(context, false);
        this.callback = callback;
    }

    @Override
    public View createContentView() {
        View rootView =
                LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        cancelButton = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmButton = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        // Touches outside are ignored, but back still cancels, which reaches the OnCancelListener
        // below and so callback.onCancel.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Registration happens here, so every path that closes the dialog must go through
        // dismiss() to unregister it.
        Bus.getDefault().register(this);
        return rootView;
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void prepareLayout() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking confirm neither dismisses nor calls onConfirm; that waits for the
                // broadcast handled in registerActionReceiver or for onDismissEvent.
                AgreementState.agree();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so callback.onCancel is not called
                // here; the exit is reported only as an ExitResult posted on the Bus.
                dismiss();
                Bus.getDefault().post(ExitResult.createEmpty());
            }
        });
        registerActionReceiver();
    }

    public final void registerActionReceiver() {
        // Dropping any earlier receiver first keeps repeated calls from leaving two receivers that
        // could both call onConfirm.
        unregisterActionReceiver();
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    // A broadcast with no action makes this throw; the catch below then treats it
                    // as a cancel.
                    if (action.equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        if (AgreementState.isAgreed()) {
                            ready = true;
                            if (callback != null && !eventReceived) {
                                // Dismissing before the callback unregisters the receiver and bus
                                // first, so a second broadcast or event cannot call onConfirm
                                // again.
                                dismiss();
                                callback.onConfirm();
                            }
                        } else {
                            ready = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        dismiss();
                        callback.onCancel();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // Registered on the application context, so it must be unregistered in dismiss() or it
        // stays alive after the dialog closes.
        context.getApplicationContext().registerReceiver(actionReceiver, intentFilter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Bus.getDefault().unregister(this);
        unregisterActionReceiver();
    }

    public final void unregisterActionReceiver() {
        if (actionReceiver != null) {
            try {
                // Any failure here is caught and printed so that dismiss() still completes.
                context.getApplicationContext().unregisterReceiver(actionReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示提示弹窗
     */
    public static void show(final Activity activity, final DialogCallback callback) {
        // The show animator runs on display, the dismiss animator on close, and the window behind
        // is dimmed.
        final PromptDialog singleTipDialog = new PromptDialog(activity, callback);
        singleTipDialog
                .setShowAnimator(new FadeSlideAnimator())   // 显示动画
                .setDismissAnimator(new ScaleOutInPlaceAnimator())   // 隐藏动画
                .setDimBehind(true)
                .show();
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onDismissEvent(ActivityHolder event) {
        eventReceived = false;
        if (ready && callback != null) {
            dismiss();
            callback.onConfirm();
        }
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onReadyEvent(PauseEvent event) {
        eventReceived = true;
    }

}
