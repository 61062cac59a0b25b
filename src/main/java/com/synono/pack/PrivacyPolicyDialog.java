/*
 * A non-cancellable consent dialog that swaps two views inside one layout. One is a summary text
 * whose two clickable spans open pages in an embedded WebView; the other is a detail panel.
 * createContentView inflates the layout, looks up the views and the summary string by name, and
 * adds the WebView to mainLayout. prepareLayout then attaches the spans and click handlers, so it
 * needs those fields already set. onClick keeps two flags: a first agreeButton press switches to a
 * second screen and a second press finishes the activity and exits the process, while
 * disagreeButton either starts the main activity or returns to the first screen.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PrivacyPolicyDialog extends BaseDialog<PrivacyPolicyDialog> implements View.OnClickListener {

    public RelativeLayout mainLayout, rootLayout;

    public TextView policyText, titleText, subtitleText;

    public Button disagreeButton, agreeButton;
    public LinearLayout detailLayout;
    public ImageButton closeButton;
    public WebView webView;
    /**
     * True while the first screen is showing. agreeButton flips it, and disagreeButton on the
     * second screen resets it to true.
     */
    public boolean agreeState = true;

    public SpannableStringBuilder spannableText;
    /**
     * True on the first screen and false after agreeButton switches screens; it decides which
     * branch disagreeButton takes.
     */
    public boolean canProceed = true;

    public PrivacyPolicyDialog(Context context) {
        super(context, false);
    }

    public static RelativeLayout getMainLayout(PrivacyPolicyDialog dialog) {
        return dialog.mainLayout;
    }

    public static ImageButton getCloseButton(PrivacyPolicyDialog dialog) {
        return dialog.closeButton;
    }

    public static LinearLayout getDetailLayout(PrivacyPolicyDialog dialog) {
        return dialog.detailLayout;
    }

    public static WebView getWebView(PrivacyPolicyDialog dialog) {
        return dialog.webView;
    }

    @Override
    public void prepareLayout() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Without LinkMovementMethod, taps on the ClickableSpans would never reach
        // PolicySpan.onClick.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The offsets are fixed: characters 4–9 and 11–16 of the summary string, with the end
        // excluded. A string resource shorter than 17 characters makes setSpan throw, and any edit
        // to the text means moving these offsets.
        spannableText.setSpan(new PolicySpan(true), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new PolicySpan(false), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(spannableText);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context), null);
        detailLayout = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        agreeButton = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        disagreeButton = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        mainLayout = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        rootLayout = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        policyText = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        closeButton = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        titleText = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        subtitleText = contentView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        spannableText = new SpannableStringBuilder(context.getResources().getText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)));
        // The WebView is built in code, not in the layout, filling the width of mainLayout and
        // wrapping its height.
        final RelativeLayout.LayoutParams wParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        webView = new WebView(context);
        // The initial scale is 250 percent, and with wide viewport and overview mode off the page
        // is not zoomed out to fit.
        webView.setInitialScale(250);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        mainLayout.addView(webView, wParams);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == agreeButton.getId()) {
            if (agreeState) {
                policyText.setVisibility(View.GONE);
                titleText.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                subtitleText.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                agreeButton.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                disagreeButton.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                detailLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                // Also hides any policy page left open by a span.
                mainLayout.setVisibility(View.GONE);
                canProceed = false;
            } else {
                // context must be an Activity, or this cast throws ClassCastException.
                // System.exit(0) ends the process, so the toggle below never runs on this path.
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).finish();
                }
                System.exit(0);
            }
            // In practice only the first branch reaches this line, setting agreeState to false so
            // the next press takes the exit branch.
            agreeState = !agreeState;
        } else if (view.getId() == disagreeButton.getId()) {
            if (canProceed) {
                if (isShowing()) {
                    dismiss();
                }
                // Dismisses before starting the main activity and passes on the extras of the
                // intent that launched the host activity.
                SdkApplication.startMainActivity(((Activity) context), ((Activity) context).getIntent().getExtras());
            } else {
                // Restores the first-screen texts and both flags, undoing the agree branch.
                policyText.setVisibility(View.VISIBLE);
                titleText.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                subtitleText.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                agreeButton.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                disagreeButton.setText(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
                canProceed = true;
                agreeState = true;
            }
        } else if (view.getId() == closeButton.getId()) {
            // Leaves the policy page and shows the detail panel again; this reverses
            // PolicySpan.onClick.
            mainLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * A link inside the summary text. isPrivacy chooses which of two UserInfo values is loaded as
     * the page URL.
     */
    public class PolicySpan extends ClickableSpan {

        public boolean isPrivacy;

        public PolicySpan(boolean isPrivacy) {
            this.isPrivacy = isPrivacy;
        }

        @Override
        public void onClick(View view) {
            // Shows the WebView container and close button and hides the detail panel;
            // closeButton's handler undoes this.
            getMainLayout(PrivacyPolicyDialog.this).setVisibility(View.VISIBLE);
            getCloseButton(PrivacyPolicyDialog.this).setVisibility(View.VISIBLE);
            getDetailLayout(PrivacyPolicyDialog.this).setVisibility(View.GONE);
            if (isPrivacy) {
                getWebView(PrivacyPolicyDialog.this).loadUrl(UserInfo.getDeviceId());
            } else {
                getWebView(PrivacyPolicyDialog.this).loadUrl(UserInfo.getSessionCode());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Opaque blue in ARGB, drawn without the default underline.
            ds.setColor(0xff0000ff);
            ds.setUnderlineText(false);
        }
    }
}
