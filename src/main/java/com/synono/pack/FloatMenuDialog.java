/*
 * Builds a floating menu dialog that shows a network value and the bound phone, lays out a row of
 * option items from a JSON configuration, and opens a sub-dialog for each option.
 * createContentView inflates the main layout plus detached option and report views. prepareLayout
 * fills the texts, sizes the window and calls bindOptions, and only then attaches click listeners,
 * so each listener lands on whatever view bindOptions left in the field. bindOptions sends each
 * configured entry to one option view through fillOption, which appends that view to itemContainer
 * and stores the entry's URL in UserInfo. Sub-dialog references are kept in fields so that a
 * repeated tap dismisses the old instance before a new one is shown.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.xbus.Bus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatMenuDialog extends BaseDialog<FloatMenuDialog> {

    public TextView titleText, actionText;
    /**
     * reportLayout starts as a standalone inflated item but can be repointed by bindOptions to a
     * child of expandLayout.
     */
    public LinearLayout itemContainer, reportLayout, expandLayout;
    public Button copyButton;
    public RelativeLayout closeLayout;

    /**
     * Each option view is inflated without a parent and is only visible once fillOption adds it to
     * itemContainer.
     */
    public LinearLayout firstOptionLayout, secondOptionLayout, thirdOptionLayout, fourthOptionLayout;
    /**
     * These dialog fields are kept so that a repeated tap can dismiss the previous instance before
     * a replacement is created.
     */
    public PhoneBindDialog phoneBindDialog;
    public AgreementDialog agreementDialog;
    public JsBridgeDialog jsBridgeDialog;
    public OptionDialog optionDialog;

    public FloatMenuDialog(Context context) {

        super(context, false);
    }

    @Override
    public View createContentView() {
        // The root is inflated with a null parent, so no parent layout params are applied at this
        // point.
        View view = LayoutInflater.from(FloatMenuDialog.this.context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context), null);

        itemContainer = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context));
        expandLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context));
        fourthOptionLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context));
        titleText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context));
        actionText = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context));
        closeLayout = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context));
        copyButton = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context));
        // These item views are inflated detached, so any option that bindOptions never fills stays
        // off screen.
        reportLayout = (LinearLayout) LayoutInflater.from(FloatMenuDialog.this.context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context), null);
        firstOptionLayout = (LinearLayout) LayoutInflater.from(FloatMenuDialog.this.context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context), null);
        secondOptionLayout = (LinearLayout) LayoutInflater.from(FloatMenuDialog.this.context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context), null);
        thirdOptionLayout = (LinearLayout) LayoutInflater.from(FloatMenuDialog.this.context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context), null);
        fourthOptionLayout = (LinearLayout) LayoutInflater.from(FloatMenuDialog.this.context).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), FloatMenuDialog.this.context), null);

        return view;
    }

    @Override
    public void prepareLayout() {
        titleText.setText(UserInfo.getDeviceNetwork());
        // With no bound phone the action text shows a fixed prompt and taps open the bind dialog;
        // otherwise it shows the number and taps do nothing.
        if (UserInfo.getBoundPhone() == null) {
            actionText.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        } else {
            actionText.setText(UserInfo.getBoundPhone());
        }

        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Point size = new Point();
        display.getSize(size);
        // Orientation is read from the system-wide configuration, not the dialog's context. In
        // landscape the window gets half the display width: a display 2400 px wide gives lp.width
        // 1200. In portrait the width is left unchanged.
        int orientation = Resources.getSystem().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) (size.x * 0.5);
        }
        // A dim amount of 0 leaves the content behind the menu undimmed.
        lp.dimAmount = 0.0f;
        getWindow().setAttributes(lp);

        UserInfo.getUserToken();
        // The token string is parsed as JSON, and one array field in it supplies the option
        // configuration. An empty token or a parse failure falls back to an empty array, which
        // makes bindOptions show the default items.
        if (!TextUtils.isEmpty(UserInfo.getUserToken())) {
            try {
                JSONObject jsonObject = new JSONObject(UserInfo.getUserToken());
                bindOptions(jsonObject.getJSONArray(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            } catch (JSONException e) {
                e.printStackTrace();
                bindOptions(new JSONArray());
            }
        } else {
            bindOptions(new JSONArray());
        }

        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getBoundPhone() == null) {
                    try {
                        if (phoneBindDialog != null && phoneBindDialog.isShowing()) {
                            phoneBindDialog.dismiss();
                        }
                        phoneBindDialog = null;
                        // The context is cast to Activity here; a non-Activity context throws
                        // ClassCastException, which the catch below logs.
                        phoneBindDialog = new PhoneBindDialog((Activity) context);
                        phoneBindDialog.setShowAnimator(new FadeSlideAnimator()).
                                setDismissAnimator(new ScaleOutInPlaceAnimator()).setDimBehind(true).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // bindEvents is posted to the handler 100 ms after show is requested, rather
                    // than being called right away.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            phoneBindDialog.bindEvents();
                        }
                    }, 100);

                }

            }
        });

        firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (phoneBindDialog != null && phoneBindDialog.isShowing()) {
                        phoneBindDialog.dismiss();
                    }
                    phoneBindDialog = null;
                    phoneBindDialog = new PhoneBindDialog((Activity) context);
                    // Landscape uses a bounce-in and translate-out pair, and portrait a fade-slide
                    // pair; the same choice is repeated for each option dialog below.
                    int orientation = Resources.getSystem().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        phoneBindDialog.setShowAnimator(new BounceSlideInAnimator()).
                                setDismissAnimator(new TranslateAnimator()).setDimBehind(true).show();
                    } else {
                        phoneBindDialog.setShowAnimator(new FadeSlideAnimator()).
                                setDismissAnimator(new SlideOutFadeAnimator()).setDimBehind(true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (agreementDialog != null && agreementDialog.isShowing()) {
                        agreementDialog.dismiss();
                    }
                    agreementDialog = null;
                    agreementDialog = new AgreementDialog(context);
                    int orientation = Resources.getSystem().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        agreementDialog.setShowAnimator(new BounceSlideInAnimator()).
                                setDismissAnimator(new TranslateAnimator()).setDimBehind(true).show();
                    } else {
                        agreementDialog.setShowAnimator(new FadeSlideAnimator()).
                                setDismissAnimator(new SlideOutFadeAnimator()).setDimBehind(true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // bindOptions has already run, so this listener is attached to the view reportLayout
        // refers to now: the standalone item when fewer than four entries are configured,
        // otherwise the child found in expandLayout. A tap posts a Marker event on the default bus
        // and then closes the menu.
        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus.getDefault().post(new Marker());
                dismiss();
            }
        });
        thirdOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (jsBridgeDialog != null && jsBridgeDialog.isShowing()) {
                        jsBridgeDialog.dismiss();
                    }
                    jsBridgeDialog = null;
                    jsBridgeDialog = new JsBridgeDialog(context);
                    int orientation = Resources.getSystem().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        jsBridgeDialog.setShowAnimator(new BounceSlideInAnimator()).
                                setDismissAnimator(new TranslateAnimator()).setDimBehind(true).show();
                    } else {
                        jsBridgeDialog.setShowAnimator(new FadeSlideAnimator()).
                                setDismissAnimator(new SlideOutFadeAnimator()).setDimBehind(true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        fourthOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (optionDialog != null && optionDialog.isShowing()) {
                        optionDialog.dismiss();
                    }
                    optionDialog = null;
                    optionDialog = new OptionDialog(context);
                    int orientation = Resources.getSystem().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        optionDialog.setShowAnimator(new BounceSlideInAnimator()).
                                setDismissAnimator(new TranslateAnimator()).setDimBehind(true).show();
                    } else {
                        optionDialog.setShowAnimator(new FadeSlideAnimator()).
                                setDismissAnimator(new SlideOutFadeAnimator()).setDimBehind(true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service name, the clip label and the toast text come from decrypted strings.
                // The copied text is the same network value shown in titleText.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                ClipData clip = ClipData.newPlainText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), UserInfo.getDeviceNetwork());
                clipboard.setPrimaryClip(clip);
                DialogHelper.showToast(context, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        });
    }

    /**
     * An entry is used only if its type field equals one fixed value. A second field then picks
     * the target view by comparison in the order first, fourth, second, third, and the first match
     * wins. A JSONException from one entry is logged, and only that entry is skipped. If two
     * entries map to the same view, the later entry's title and URL replace the earlier ones.
     */
    public final void bindOptions(JSONArray options) {

        // An empty array takes the default branch, which fills only the first and second items.
        if (options != null && options.length() >= 1) {
            for (int i = 0; i < options.length(); i++) {
                try {
                    String taskType = options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(taskType)) {
                        if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
                            // fillOption both labels the view and appends it to itemContainer, so
                            // the order on screen follows the array order. Entries aimed at fourth
                            // and then first show the fourth item before the first.
                            fillOption(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), firstOptionLayout, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            // The entry's URL is saved in the UserInfo slot that matches the view
                            // just filled.
                            UserInfo.setFirstOptionUrl(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
                            fillOption(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), fourthOptionLayout, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            UserInfo.setFourthOptionUrl(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
                            fillOption(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), secondOptionLayout, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            UserInfo.setSecondOptionUrl(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})))) {
                            fillOption(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), thirdOptionLayout, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                            UserInfo.setThirdOptionUrl(options.getJSONObject(i).getString(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // 没有配置时只显示默认的两项
            fillOption(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), firstOptionLayout, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            UserInfo.setFirstOptionUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            fillOption(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), secondOptionLayout, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            UserInfo.setSecondOptionUrl(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        // The count here covers entries of every type, not only those that matched. With four or
        // more, the expand area is shown and reportLayout is repointed inside it, so the
        // standalone report item is never added. Otherwise the expand area is hidden and the
        // report item goes last in itemContainer. For example, three entries give at most three
        // option items followed by the report item.
        if (options.length() >= 4) {
            expandLayout.setVisibility(View.VISIBLE);
            reportLayout = expandLayout.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        } else {
            expandLayout.setVisibility(View.GONE);
            fillOption(context.getResources().getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context)), reportLayout, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Sets the icon from the drawable named by iconKey and sets the title text. The view then gets
     * zero width with weight 1, so every item in itemContainer takes an equal share of the row.
     */
    public final void fillOption(String title, View view, String iconKey) {
        ImageView icon = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        icon.setImageResource(ResourceLookup.getDrawableId(iconKey, context));
        TextView itemTitle = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context));
        itemTitle.setText(title);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        view.setLayoutParams(itemParams);
        // Removing before adding means a view that is already a child is not added twice. A
        // refilled view also moves to the end of the row.
        this.itemContainer.removeView(view);
        this.itemContainer.addView(view);
    }

}
