/*
 * Non-cancelable dialog that shows one LoadingStateView page at a time in a central container.
 * prepareLayout picks the first page: LoginPage when AccountStore.loadAll() is empty, otherwise
 * ProgressStateView. showProgress, showEmpty, showNetwork and showError each build their page on
 * first use, cache it in its field and swap it into the container, so returning to a page reuses
 * the same instance and its state. Pages reach the LoginFlow through getCallback, and dismiss
 * releases every page that was built.
 */
package com.synono.pack;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class StateDialog extends BaseDialog<StateDialog> {
    public RelativeLayout container;
    /**
     * Page now in the container; after prepareLayout it is always one of the four cached fields
     * below.
     */
    public LoadingStateView currentState;
    public LoadingStateView progressState;
    public LoadingStateView emptyState;
    public LoadingStateView networkState;
    public LoadingStateView errorState;
    public LoginFlow callback;
    public Activity activity;

    public StateDialog(Activity activity,
                       LoginFlow callback) {
        super(activity, false, false);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public View createContentView() {
        // Only the container is kept from the inflated layout; pages are added to it later.
        View rootView = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        container = rootView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        return rootView;
    }

    @Override
    public void prepareLayout() {
        // Neither back presses nor outside touches close the dialog, so it only closes through
        // dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The first page is also stored in its cache field, so a later showEmpty or showProgress
        // reuses it instead of inflating again.
        if (AccountStore.loadAll().isEmpty()) {
            currentState = emptyState = (LoadingStateView) new LoginPage(this, activity).initView();
        } else {
            currentState = progressState = (LoadingStateView) new ProgressStateView(this, activity).initView();
        }
        // Clearing first keeps exactly one page attached.
        container.removeAllViews();
        // Width is WRAP_CONTENT here while the show methods use MATCH_PARENT; -1 is
        // RelativeLayout.TRUE, turning on centring.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        container.addView(currentState.getView(),params);
    }

    public LoginFlow getCallback(){
        return callback;
    }

    public void showProgress() {
        // Built lazily once; initView returns the subclass type, hence the raw cast.
        if (progressState == null) {
            progressState = (LoadingStateView) new ProgressStateView(this, activity).initView();
        }
        currentState = progressState;
        container.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(currentState.getView(), params);
    }

    public void showEmpty() {
        if (emptyState == null) {
            emptyState = (LoadingStateView) new LoginPage(this, activity).initView();
        }
        currentState = emptyState;
        container.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(currentState.getView(), params);
    }

    public void showNetwork() {
        if (networkState == null) {
            networkState = (LoadingStateView) new PhoneLoginPage(this,activity).initView();
        }
        currentState = networkState;
        container.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(currentState.getView(), params);
    }

    public void showError() {
        if (errorState == null) {
            errorState = (LoadingStateView) new PasswordResetDialog(this,activity).initView();
        }
        currentState = errorState;
        container.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        container.addView(currentState.getView(), params);
    }

    /**
     * super.dismiss runs first, then every page that was built is released; pages never built are
     * still null and are skipped.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (progressState != null) {
            progressState.release();
        }
        if (emptyState != null) {
            emptyState.release();
        }
        if (networkState != null) {
            networkState.release();
        }
        if (errorState != null) {
            errorState.release();
        }
    }
}
