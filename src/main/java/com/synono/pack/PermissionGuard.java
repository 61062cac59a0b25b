/*
 * Gates an action on whether the agreement has been accepted, as reported by
 * AgreementState.isAccepted, and tells the result to a PermissionCallback. Both methods grant at
 * once when it is already accepted; otherwise they show a dialog and decide once the user
 * responds.
 */
package com.synono.pack;

import android.app.Activity;

public class PermissionGuard {

    public interface PermissionCallback {
        void onDenied();
        void onGranted();
    }

    public static void checkPermission(Activity context, PermissionCallback callback) {
        if (AgreementState.isAccepted()) {
            callback.onGranted();
            return;
        }
        // Confirming grants without checking again. Cancelling checks acceptance again, so an
        // acceptance recorded while the dialog was open still grants.
        PromptDialog.show(context, new PromptDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                callback.onGranted();
            }

            @Override
            public void onCancel() {
                if (AgreementState.isAccepted()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        });
    }

    public static void checkPermissionWithDialog(Activity context, PermissionCallback callback) {
        if (AgreementState.isAccepted()) {
            callback.onGranted();
            return;
        }
        // The dialog label is a string resource looked up by a decrypted resource name.
        String permissionLabel = context.getString(
                ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)
        );

        DialogHelper.showConfirmDialog(context, permissionLabel, new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                // Unlike checkPermission, confirming does not grant by itself; the result depends
                // only on whether acceptance has been recorded by now.
                if (AgreementState.isAccepted()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
        });
    }
}
