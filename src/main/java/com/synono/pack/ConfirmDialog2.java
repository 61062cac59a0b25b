package com.synono.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ConfirmDialog2 extends BaseDialog<ConfirmDialog2> {

    public ConfirmListener listener;

    public Button cancelButton, confirmButton;
    public LinearLayout contentLayout;

    public ConfirmDialog2(Context paramContext, ConfirmListener paramConfirmListener) {
        super(paramContext, false);
        listener = paramConfirmListener;
    }

    public static ConfirmListener getListener(ConfirmDialog2 dialog) {
        return dialog.listener;
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater
                .from(context)
                .inflate(
                        ResourceLookup.getResourceIdByKind4(
                                StringDecryptor.decrypt(
                                        new byte[]{},
                                        new byte[]{}), context),
                        null);
        contentLayout = contentView.findViewById(ResourceLookup.getResourceIdByKind10(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        cancelButton = contentView.findViewById(ResourceLookup.getResourceIdByKind10(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        confirmButton = contentView.findViewById(ResourceLookup.getResourceIdByKind10(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface paramAnonymousDialogInterface) {
                if (ConfirmDialog2.this.listener != null) {
                    ConfirmDialog2.this.listener.onCancel();
                }
            }
        });
        return contentView;
    }

    @Override
    public void prepareLayout() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View paramAnonymousView) {
                if (ConfirmDialog2.this.listener != null) {
                    ConfirmDialog2.this.listener.onCancel();
                }
                ConfirmDialog2.this.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View paramAnonymousView) {
                if (ConfirmDialog2.this.listener != null) {
                    ConfirmDialog2.this.listener.onConfirm();
                }
                ConfirmDialog2.this.dismiss();
            }
        });
    }

    public interface ConfirmListener {

        public void onCancel();

        public void onConfirm();

    }
}
