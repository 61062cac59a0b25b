package com.synono.pack;

import static com.synono.pack.Frames.assertThrownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 15: the floating ball and its menu, and the animated dialog base every SDK dialog rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatBallTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = SdkState.screen();
    }

    @After
    public void tearDown() {
        JYSdkImpl.setPaying(false);
    }

    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    /** Lets the clock run frame by frame. */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void ballIsBuiltBehindItsGateAndATapOpensTheMenu() {
        FloatingBallController controller = new FloatingBallController(activity);
        JYSdkImpl.setPaying(true);
        AppConfig4.setFlagB(true);
        // every pref key is the same hidden name: the flag read at the gate is then read back as the saved position
        assertThrownIn(assertThrows(ClassCastException.class, controller::onShow), "AppConfig4.getCacheSize");

        AppConfig4.prefs.prefs.edit().clear().commit();
        // behind the gate: the root's colour is hidden (swallowed), the ball is built, the hint's layout is hidden
        assertThrownIn(assertThrows(Resources.NotFoundException.class, controller::setupViews), "FloatingBallController.initHintView");
        FloatBallView ball = controller.floatBall;
        assertEquals(FloatBallView.STATUS_LEFT, ball.currentStatus);
        assertSame(controller, ball.touchListener);
        assertSame(controller, ball.clickListener);

        ball.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        Throwable menu = assertThrows(Resources.NotFoundException.class, () -> ball.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5)));
        assertThrownIn(menu, "ShareDialog.createContentView");
        // a drag dropped anywhere asks the hint area, which the hidden layout never made
        ball.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        ball.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 200));
        assertThrownIn(assertThrows(NullPointerException.class, () -> ball.onTouchEvent(touch(MotionEvent.ACTION_UP, 200, 200))),
                "FloatingBallController.isInsideHintArea");
        assertThrownIn(assertThrows(Resources.NotFoundException.class,
                () -> new ScreenshotDialog(activity, "a", "b", null).show()), "ScreenshotDialog.createContentView");
    }

    @Test
    public void ballDragsSnapsToTheNearerEdgeAndDocksHalfHidden() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        FloatBallView ball = new FloatBallView(activity);
        root.addView(ball, new FrameLayout.LayoutParams(-2, -2));
        List<String> seen = new ArrayList<>();
        ball.setBallTouchListener(new BallClickListener() {
            public void onBallPressed(MotionEvent e) { seen.add("pressed"); }
            public void onBallDragged(MotionEvent e) { seen.add("dragged"); }
            public void onBallReleased(MotionEvent e) { seen.add("released"); }
        });
        ball.setBallClickListener(() -> seen.add("tap"));
        idle(0);

        ball.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        ball.onTouchEvent(touch(MotionEvent.ACTION_MOVE, root.getWidth() - 60, 110));
        idle(0);
        assertEquals(root.getWidth() - 70, ball.getLeft());
        assertEquals(100, ball.getTop());
        ball.onTouchEvent(touch(MotionEvent.ACTION_UP, root.getWidth() - 60, 110));
        idle(0);
        assertEquals(List.of("pressed", "released", "dragged"), seen);
        assertEquals(FloatBallView.STATUS_RIGHT, ball.currentStatus);
        assertEquals(root.getWidth(), ball.getRight());
        assertEquals(100, ball.getTop());
        assertEquals(0f, ball.getTranslationX(), 0f);

        idle(FloatBallView.DOCK_DELAY);
        assertEquals(ball.getWidth() / 2f, ball.getTranslationX(), 0f);
        assertEquals(0.5f, ball.getAlpha(), 0f);

        seen.clear();
        ball.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 120));
        assertEquals(0f, ball.getTranslationX(), 0f);
        ball.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 301, 121));
        ball.onTouchEvent(touch(MotionEvent.ACTION_UP, 301, 121));
        assertEquals(List.of("pressed", "tap"), seen);
    }

    @Test
    public void dialogAnimationsRunNotifyAndCloseTheDialog() {
        List<String> seen = new ArrayList<>();
        // the ball's drop-to-hide dialog as handleBallReleased builds it; its views stand where the hidden layout puts them
        ConfirmDialog2 dialog = new ConfirmDialog2(activity, new ConfirmDialog2.ConfirmListener() {
            public void onCancel() { seen.add("cancel"); }
            public void onConfirm() { seen.add("confirm"); }
        }) {
            @Override
            public View createContentView() {
                LinearLayout content = new LinearLayout(context);
                content.addView(cancelButton = new Button(context));
                content.addView(confirmButton = new Button(context));
                return content;
            }
        }.setShowAnimator(new ShakeAnimation()).setDismissAnimator(new ScaleOutAnimator2()).setAnimationEnabled(true);

        // frames only as the clock moves, so the running animation can be seen
        ShadowChoreographer.setPaused(true);
        dialog.show();
        idle(16);
        assertTrue(dialog.isAnimating);
        assertTrue(dialog.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1)));
        idle(400);
        assertFalse(dialog.isAnimating);

        dialog.confirmButton.performClick();
        assertEquals(List.of("confirm"), seen);
        idle(16);
        assertTrue(dialog.isDismissing);
        assertTrue(dialog.isShowing());
        idle(600);
        assertFalse(dialog.isDismissing);
        assertFalse(dialog.isShowing());

        // shown again, the animators play afresh and end
        dialog.show();
        idle(400);
        assertTrue(dialog.isShowing());
        assertFalse(dialog.isAnimating);
    }
}
