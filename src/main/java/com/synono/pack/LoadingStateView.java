/*
 * Base for the pages that StateDialog swaps in and out. initView inflates a shared frame, finds
 * its container, a touch-blocking mask and a loading indicator, and builds a text with two
 * clickable links. It then adds the subclass's createView result to the container and calls the
 * subclass's showProgress. showLoading and hideLoading toggle the mask and indicator together;
 * close hides them and asks the host's LoginFlow to post a dismiss event. The unchecked cast of
 * this to T lets initView, reset and release return the subclass type for chaining.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.synono.fxsdk.framework.view.loading.AVLoadingIndicatorView;

public abstract class LoadingStateView<T> {
    public StateDialog host;
    public View contentView;
    public View inflatedView;
    public Context context;
    /**
     * Built in initView with two clickable ranges; nothing in this class attaches it to a view.
     */
    public SpannableStringBuilder linkText;
    public RelativeLayout container;
    /**
     * The single WebDialog this page owns; showDialog dismisses and replaces it.
     */
    public WebDialog dialog;
    public AgreementDialog stateBinding;
    public RelativeLayout maskLayout;
    public AVLoadingIndicatorView loadingIndicator;
    public Activity activity;
    /**
     * No-op listener handed to both link dialogs, so neither cancel nor confirm triggers anything
     * on this page.
     */
    public WebDialog.ActionListener callback = new
            WebDialog.ActionListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                }
            };

    /**
     * The context comes from the host dialog, while the Activity is kept separately because
     * WebDialog is built on it.
     */
    public LoadingStateView(StateDialog host, Activity activity) {
        this.host = host;
        this.context = host.getContext();
        this.activity = activity;
    }

    /**
     * Must run before getView, showLoading, hideLoading, reset, close or release, since they all
     * dereference views assigned here and would throw NullPointerException otherwise.
     */
    public T initView() {
        inflatedView = LayoutInflater.from(context)
                .inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        container = inflatedView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), context));
        maskLayout = inflatedView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        loadingIndicator = inflatedView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // colour string.
        loadingIndicator.setIndicatorColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{},
                new byte[]{})));
        // The indicator is started but the mask that holds it is hidden, so nothing shows until
        // showLoading makes the mask visible.
        loadingIndicator.show();
        maskLayout.setVisibility(View.GONE);
        // Swallow touches so the views underneath stay inert while the mask is shown
        maskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        linkText = new SpannableStringBuilder(AppContextHolder.get().getResources().getText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{},
                new byte[]{}), context)));
        // The first span covers characters 0 to 7 (end 8 is exclusive) and opens WebDialog with
        // isUserProtocol true; the second covers 9 to 14 and opens it with false. The text must be
        // at least 15 characters long or setSpan throws IndexOutOfBoundsException.
        linkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showDialog(true, callback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips ClickableSpan's default underline, so the
                // links are only coloured blue.
                ds.setColor(Color.BLUE);
            }
        }, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showDialog(false, callback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.BLUE);
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // createView runs after the frame and linkText exist, so a subclass can use them while
        // building its content.
        contentView = createView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(contentView, params);
        showProgress();
        // Unchecked cast; it only holds if the subclass declares itself as T.
        return (T) this;
    }

    public abstract View createView();
    public abstract void showProgress();
    public void showToast(String text){
        DialogHelper.showToast(context,text);
    }
    /**
     * Any showing dialog is dismissed first so at most one link dialog is on screen; each click
     * builds a new WebDialog with fade-slide entry, scale-out exit and a dimmed background.
     */
    public void showDialog(boolean isUserProtocol, WebDialog.ActionListener listener) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        dialog = new WebDialog(activity, isUserProtocol, listener);
        dialog.setShowAnimator(new FadeSlideAnimator()).setDismissAnimator(new ScaleOutInPlaceAnimator()).setDimBehind(true).show();
    }

    /**
     * Hides the loading mask before the dismiss event, so the indicator is not left running.
     */
    public void close() {
        hideLoading();
        host.getCallback().postDismissEvent();
    }

    /**
     * Called from StateDialog.dismiss; drops the page's view and context references, after which
     * getView returns null.
     */
    public T release() {
        maskLayout.setVisibility(View.GONE);
        contentView = null;
        inflatedView = null;
        context = null;
        return (T) this;
    }

    public void hideLoading() {
        loadingIndicator.hide();
        maskLayout.setVisibility(View.GONE);
    }

    public View getView() {
        return inflatedView;
    }

    public void showLoading() {
        maskLayout.setVisibility(View.VISIBLE);
        loadingIndicator.show();
    }

    /**
     * Reuses the already inflated views: hides the mask and reruns the subclass's showProgress
     * without calling initView again.
     */
    public T reset() {
        maskLayout.setVisibility(View.GONE);
        showProgress();
        return (T) this;
    }

}
