/*
 * Runs a draggable floating ball over an activity by adding a full-size FrameLayout to its content
 * view, which holds the ball and, during a drag, a hint area at the bottom. showFloatBall first
 * tears everything down through hideFloatBall, then rebuilds through setupViews if login and
 * UserInfo settings allow. A press stores the start point, drags beyond 15 px show and recolour
 * the hint, and a release inside the hint opens a dialog about keeping the ball hidden. The ball
 * position is stored in UserInfo on hide, where (-1, -1) means no position is saved.
 */
package com.synono.pack;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatingBallController implements Task, BallClickListener {
    public View hintView;
    public RelativeLayout hintLayout;
    public ImageView hintIcon;
    public TextView hintText;
    /**
     * hintWidth and hintHeight size hintLayout in updateHintState and bound the hit test in
     * isInsideHintArea, so changing one changes both.
     */
    public final int hintWidth = 130; // 单位dp
    public final int hintHeight = 80;
    /**
     * Sets the hint's bottom margin and also shrinks the usable screen size in initFloatBall.
     */
    public final int edgeMargin = 45; // 距离边界 单位dp
    public FrameLayout.LayoutParams ballLayoutParams;
    public FrameLayout.LayoutParams hintLayoutParams;
    /**
     * Raw screen coordinates of the last press, against which updateHintState measures the drag
     * distance.
     */
    public float downRawX, downRawY;
    /**
     * Read in the constructor and compared in onConfigurationChanged to detect a rotation.
     */
    public int orientation = -1;
    public FrameLayout rootLayout;
    public Activity activity;
    public FloatMenuDialog menuDialog;
    public HideFloatBallDialog confirmDialog;
    public RelativeLayout dismissLayout;
    public FloatBallView floatBall;

    public FloatingBallController(Activity activity) {
        orientation = activity.getResources().getConfiguration().orientation;
        this.activity = activity;
    }

    /**
     * Inflates the hint with no parent, so its layout params are set explicitly: the hint sits at
     * the bottom, and width -1 (MATCH_PARENT) replaces the WRAP_CONTENT given above. The hint is
     * not added to rootLayout until the first real drag.
     */
    public final void initHintView() {
        hintLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        hintLayoutParams.gravity = Gravity.BOTTOM;
        hintLayoutParams.width = -1;
        hintView = LayoutInflater.from(activity).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity), null);
        hintLayout = hintView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        hintIcon = hintView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        hintText = hintView.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
        hintView.setLayoutParams(hintLayoutParams);
    }

    /**
     * Final teardown. Unlike hideFloatBall it stores no ball position, and it clears activity, so
     * any later showFloatBall returns at its activity check. The menu dialog is dismissed but its
     * reference is kept.
     */
    public void release() {
        if (floatBall != null) { // 移除悬浮球
            if (ViewCompat.isAttachedToWindow(floatBall) && rootLayout != null) {
                rootLayout.removeView(floatBall);
            }
            floatBall.detach();
            floatBall = null;
        }
        ballLayoutParams = null;
        if(hintView != null) {
            if (ViewCompat.isAttachedToWindow(hintView) && rootLayout != null) {
                rootLayout.removeView(hintView);
            }
        }
        hintLayoutParams = null;
        hintView = null;

        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        rootLayout = null;
        activity = null;
    }

    /**
     * Replaces any earlier root that is still attached with a fresh FrameLayout filling the
     * content view. Returns null if there is no activity or if the lookup, colour parse or addView
     * throws.
     */
    public final FrameLayout createRootLayout() {
        if (activity == null) {
            return null;
        }
        try {
            FrameLayout parentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            try {
                if (rootLayout != null && ViewCompat.isAttachedToWindow(rootLayout)) {
                    parentView.removeView(rootLayout);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            rootLayout = null;
            rootLayout = new FrameLayout(activity);
            // Color.parseColor throws IllegalArgumentException on a malformed string, and the
            // outer catch turns that into a null return.
            rootLayout.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            parentView.addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return rootLayout;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void onShow() {
        showFloatBall();
    }

    public void onHide() {
        hideFloatBall();
    }

    /**
     * Each step checks for null first, so this can run when nothing is shown, which showFloatBall
     * relies on. The menu is only hidden, not dismissed, so the same dialog can be shown again.
     */
    public final void hideFloatBall() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.hide();
        }
        if (floatBall != null) {
            if (ViewCompat.isAttachedToWindow(floatBall) && rootLayout != null) {
                // The position is saved only while the ball is attached, and these view
                // coordinates are read back in initFloatBall as the side test and top margin.
                UserInfo.setBallX((int) floatBall.getX());
                UserInfo.setBallY((int) floatBall.getY());
                rootLayout.removeView(floatBall);
            }
            floatBall.detach();
        }
        floatBall = null;
        ballLayoutParams = null;
        if (hintView != null && ViewCompat.isAttachedToWindow(hintView) && rootLayout != null) {
            rootLayout.removeView(hintView);
        }
        hintView = null;
        ballLayoutParams = null;
        if (dismissLayout != null && ViewCompat.isAttachedToWindow(dismissLayout) && rootLayout != null) {
            rootLayout.removeView(dismissLayout);
        }
        dismissLayout = null;
    }

    /**
     * Builds the ball from the saved position, keeping only its side and its top margin. Example
     * at 1080 px width and density 3: the margin is 135 px, the usable width is 945 and half of it
     * is 472. So x = 300 puts the ball on the left with status 1, and x = 800 puts it on the right
     * with status 3. A y outside 0 to screenHeight minus margin falls back to vertical centring.
     */
    public final void initFloatBall() {
        menuDialog = new FloatMenuDialog(activity);
        floatBall = new FloatBallView(activity);
        ballLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int x = UserInfo.getBallX(), y = UserInfo.getBallY();
        int screenWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(edgeMargin);
        int screenHeight = DisplayUtils.getScreenHeight() - DisplayUtils.dpToPx(edgeMargin);
        // (-1, -1) means no saved position, which is what confirming, cancelling or rotating
        // leaves. The ball then starts vertically centred on the left.
        if (x == -1 && y == -1) {
            ballLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            floatBall.setCurrentStatus(1);
        } else {
            // An x of exactly half the width also takes this branch, so the else-if below only
            // ever sees larger values.
            if (x <= screenWidth / 2) {
                ballLayoutParams.gravity = Gravity.LEFT;
                if (y >= 0 && y <= screenHeight) {
                    ballLayoutParams.topMargin = y;
                } else {
                    ballLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                }
                floatBall.setCurrentStatus(1);
            } else if (x >= screenWidth / 2) {
                ballLayoutParams.gravity = Gravity.RIGHT;
                if (y >= 0 && y <= screenHeight) {
                    ballLayoutParams.topMargin = y;
                } else {
                    ballLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                }
                floatBall.setCurrentStatus(3);
            }
        }
        floatBall.setBallTouchListener(this);
        floatBall.setBallClickListener(this);
        floatBall.setLayoutParams(ballLayoutParams);
    }

    /**
     * The root is created and attached first, while the ball and hint are only built here.
     * showFloatBall adds the ball, and updateHintState adds the hint.
     */
    public final void setupViews() { // 添加rootLayout到activity的decorView上
        rootLayout = createRootLayout();
        initFloatBall();
        initHintView();
    }

    public final void showFloatBall() {
        hideFloatBall();
        // The ball appears only when the SDK reports a login and UserInfo has both the shown flag
        // and the enabled flag set. Otherwise the earlier teardown leaves nothing visible.
        if (!JYSdkImpl.isLoggedIn() || !UserInfo.isFloatBallShown() || !UserInfo.isEnabled()) {
            return;
        }
        if (activity == null) {
            return;
        }
        setupViews();
        rootLayout.addView(floatBall);
        floatBall.refresh();
    }

    /**
     * The dialog is reused across calls, but new animators are set each time. The dismiss listener
     * is replaced on every call and refreshes the ball if it still exists.
     */
    public final void showMenuDialog() {
        if (menuDialog == null) {
            menuDialog = new FloatMenuDialog(activity);
        }
        menuDialog.setShowAnimator(new FadeSlideAnimator()).setDismissAnimator(new ScaleOutInPlaceAnimator())
                .setAnimationEnabled(true).show();
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (floatBall != null)
                    floatBall.refresh();
            }
        });
    }

    @BusReceiver(mode = Bus.EventMode.Main)
    public void onBusEvent(StatusCode event) {
        // Level 3 hides the ball, level 2 rebuilds and shows it, and any other level is ignored.
        switch (event.getLevel()) {
            case 3:
                hideFloatBall();
                break;
            case 2:
                showFloatBall();
                break;
        }
    }

    /**
     * Reads the stored user token as a JSON array. Each object that has the key sets the ball's
     * open state, so the last matching object wins. Malformed JSON is only logged.
     */
    public final void restoreBallState() { // 还原悬浮球状态
        if (!TextUtils.isEmpty(UserInfo.getUserToken())) {
            try {
                JSONArray jsonArray = new JSONArray(UserInfo.getUserToken());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.has(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        boolean isOpen = jsonObject.getBoolean(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        floatBall.setOpen(isOpen);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Both states are captured before hideFloatBall clears the ball and the hint.
        boolean isShowFloatBall = (floatBall != null && rootLayout != null && ViewCompat.isAttachedToWindow(floatBall));
        boolean isShowMenu = menuDialog != null && menuDialog.isShowing();
        hideFloatBall();
        if (isShowFloatBall) {
            // Clearing the saved position makes initFloatBall use the left-centred default in the
            // new orientation. The menu is reopened only if the ball was showing.
            if (newConfig.orientation != orientation) { // 屏幕方向改变时重置悬浮球位置
                orientation = newConfig.orientation;
                UserInfo.setBallX(-1);
                UserInfo.setBallY(-1);
            }
            showFloatBall();
            if (isShowMenu) {
                showMenuDialog();
            }
        }
    }

    @Override
    public void onBallDragged(MotionEvent event) {
        updateHintState(event.getRawX(), event.getRawY());
    }

    /**
     * On a release inside the hint, one confirmation dialog is created on first use and reused. It
     * is dismissed before showing again so its show animation restarts. The ball is then hidden,
     * which saves its position, and the dialog's callbacks decide whether it returns.
     */
    public final void handleBallReleased(float rawX, float rawY) {
        if (isInsideHintArea(rawX, rawY)) { // 如果在提示区域
            if (confirmDialog == null) {
                confirmDialog = new HideFloatBallDialog(activity, new HideFloatBallDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() { // 确定，悬浮球保持隐藏状态，保存悬浮球隐藏状态
                        // With the shown flag false, showFloatBall returns early until something
                        // sets it again.
                        UserInfo.setFloatBallShown(false);
                        UserInfo.setBallX(-1);
                        UserInfo.setBallY(-1);
                    }

                    @Override
                    public void onCancel() { // 取消，悬浮球重新出现
                        // Clearing the position makes the ball reappear at the left-centred
                        // default rather than over the hint.
                        UserInfo.setBallX(-1);
                        UserInfo.setBallY(-1);
                        showFloatBall();
                    }
                }).setShowAnimator(new ShakeAnimation()).setDismissAnimator(new ScaleOutInPlaceAnimator())
                        .setAnimationEnabled(true);
            }
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog.show();
            hideFloatBall();
        }
        // After hideFloatBall has run, hintView is already null, so this only removes the hint
        // when the release was outside the hint area.
        if(hintView != null && ViewCompat.isAttachedToWindow(hintView)) {
            rootLayout.removeView(hintView);
        }
    }

    /**
     * Task entry point that opens the menu dialog.
     */
    @Override
    public void execute() {
        showMenuDialog();
    }

    @Override
    public void onBallReleased(MotionEvent event) {
        handleBallReleased(event.getRawX(), event.getRawY());
    }

    public final void updateHintState(float rawX, float rawY) {
        if (hintLayoutParams == null || hintView == null || activity == null || rootLayout == null) {
            return;
        }
        // The threshold is 15 raw pixels, not dp. With a press at (100, 200), a move to (110, 214)
        // is ignored, while a move to (116, 200) counts as a drag.
        boolean isDrag = Math.abs(downRawX - rawX) > 15f || Math.abs(downRawY - rawY) > 15f;
        if (!isDrag) {
            return;
        }
        // Once attached, the hint only toggles its icon and text colour by hit test, and -1 is
        // opaque white.
        if (ViewCompat.isAttachedToWindow(hintView)) {
            if (isInsideHintArea(rawX, rawY)) {
                hintIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
                hintText.setTextColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            } else {
                hintIcon.setImageResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), activity));
                hintText.setTextColor(-1);
            }
        } else { // 不在窗口上
            // Casting to RelativeLayout.LayoutParams requires hintLayout's parent in the inflated
            // layout to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hintLayout.getLayoutParams();
            params.width = DisplayUtils.dpToPx(hintWidth);
            params.height = DisplayUtils.dpToPx(hintHeight);
            params.setMargins(0, 0, 0, DisplayUtils.dpToPx(edgeMargin));
            rootLayout.addView(hintView);
        }
    }

    @Override
    public void onBallPressed(MotionEvent event) {
        // Stores the start point so that small finger jitter is not treated as a drag.
        downRawX = event.getRawX();
        downRawY = event.getRawY();
    }

    /**
     * Tests the raw point against hintLayout's screen rectangle with strict bounds, so points on
     * the edges count as outside. Example at density 3: with the hint at (345, 1500), it covers x
     * between 345 and 735 and y between 1500 and 1740. A screen coordinate of zero on either axis
     * always returns false.
     */
    public final boolean isInsideHintArea(float rawX, float rawY) {
        int hintWidth = DisplayUtils.dpToPx(this.hintWidth);
        int hintHeight = DisplayUtils.dpToPx(this.hintHeight);
        int edge = DisplayUtils.dpToPx(this.edgeMargin);
        boolean rect;
        int[] locations = new int[2];
        hintLayout.getLocationOnScreen(locations);
        int left = locations[0];
        int top = locations[1];
        rect = left != 0 && top != 0 && rawX > left && rawX < left + hintWidth && rawY > top && rawY < top + hintHeight;
        return rect;
    }
}
