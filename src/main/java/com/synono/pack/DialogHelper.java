package com.synono.pack;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

/**
 * Dialog utility class
 * Provides static methods to create and show various types of custom dialogs
 */
public class DialogHelper {

    /**
     * Shows a dialog with title, message, and confirmation action
     * @param context Context for creating the dialog
     * @param title Dialog title text
     * @param message Dialog message content
     * @param confirmListener Callback listener for confirmation action
     */
    public static void showDialogWithTitle(Context context, String title,
                                          String message, boolean isHtml,
                                          CommonDialog.ConfirmListener confirmListener) {
        if (!TextUtils.isEmpty(message) && context != null && confirmListener != null) {
            new CommonDialog(context, title, message, isHtml, confirmListener)
                    .setShowAnimator(new FadeSlideAnimator())
                    .setDismissAnimator(new ScaleOutInPlaceAnimator())
                    .setDimBehind(true)
                    .show();
        }
    }

    /**
     * Shows a simple dialog with message and confirmation action
     * @param context Context for creating the dialog
     * @param message Dialog message content
     * @param confirmListener Callback listener for confirmation action
     */
    public static void showDialog(Context context, String message,
                                 boolean isHtml, CommonDialog.ConfirmListener confirmListener) {
        if (!TextUtils.isEmpty(message) && context != null && confirmListener != null) {
            new CommonDialog(context, message, isHtml, confirmListener)
                    .setShowAnimator(new FadeSlideAnimator())
                    .setDismissAnimator(new ScaleOutInPlaceAnimator())
                    .setDimBehind(true)
                    .show();
        }
    }

    /**
     * Shows a dialog with spannable text content
     * @param context Context for creating the dialog
     * @param spannableText SpannableStringBuilder containing formatted text
     * @param confirmListener Callback listener for confirmation action
     */
    public static void showSpannableDialog(Context context, SpannableStringBuilder spannableText,
                                          boolean isClickable, CommonDialog.ConfirmListener confirmListener) {
        if (spannableText != null && context != null && confirmListener != null) {
            new CommonDialog(context, spannableText, isClickable, confirmListener)
                    .setShowAnimator(new FadeSlideAnimator())
                    .setDismissAnimator(new ScaleOutInPlaceAnimator())
                    .setDimBehind(true)
                    .show();
        }
    }

    /**
     * Shows a confirmation dialog
     * @param context Context for creating the dialog
     * @param message Confirmation message
     * @param confirmListener Callback listener for the dialog
     */
    public static void showConfirmDialog(Context context, String message,
                                        MessageDialog.ConfirmListener confirmListener) {
        if (context != null && !TextUtils.isEmpty(message) && confirmListener != null) {
            new MessageDialog(context, message, confirmListener)
                    .setShowAnimator(new FadeSlideAnimator())
                    .setDismissAnimator(new ScaleOutInPlaceAnimator())
                    .setDimBehind(true)
                    .show();
        }
    }

    /**
     * Shows a confirmation dialog with an extra flag
     * @param context Context for creating the dialog
     * @param message Confirmation message
     * @param confirmListener Callback listener for the dialog
     */
    public static void showConfirmDialogWithFlag(Context context, boolean cancelable,
                                                String message,
                                                MessageDialog.ConfirmCancelListener confirmListener) {
        if (context != null && !TextUtils.isEmpty(message) && confirmListener != null) {
            new MessageDialog(context, cancelable, message, confirmListener)
                    .setShowAnimator(new FadeSlideAnimator())
                    .setDismissAnimator(new ScaleOutInPlaceAnimator())
                    .setDimBehind(true)
                    .show();
        }
    }

    /**
     * Shows a toast message
     * @param context Context for displaying the toast
     * @param message Message to display
     */
    public static void showToast(Context context, String message) {
        ToastUtils.showLong(context, message);
    }
}
