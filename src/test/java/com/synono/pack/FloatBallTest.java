package com.synono.pack;

import static com.synono.pack.Frames.assertThrownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The floating ball and its menu, the animated dialog base every SDK dialog rests on, the toast helper, and the
 * animated drawables no screen sets yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FloatBallTest.DeviceMovie.class)
public class FloatBallTest {
    private Activity activity;

    /** Movie as on a device, which decodes the GIF (Robolectric has no decoder): an animation one second long. */
    @Implements(Movie.class)
    public static class DeviceMovie {
        @Implementation
        protected static Movie decodeByteArray(byte[] data, int offset, int length) {
            return ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }

        @Implementation
        protected int duration() {
            return 1000;
        }
    }

    @Before
    public void setUp() {
        activity = SdkState.screen();
    }

    @After
    public void tearDown() {
        JYSdkImpl.setLoggedIn(false);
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
        JYSdkImpl.setLoggedIn(true);
        UserInfo.setFloatBallShown(true);
        // every pref key is the same hidden name: the flag read at the gate is then read back as the saved position
        assertThrownIn(assertThrows(ClassCastException.class, controller::onShow), "UserInfo.getBallX");

        UserInfo.prefs.prefs.edit().clear().commit();
        // behind the gate: the root's colour is hidden (swallowed), the ball is built, the hint's layout is hidden
        assertThrownIn(assertThrows(Resources.NotFoundException.class, controller::setupViews), "FloatingBallController.initHintView");
        FloatBallView ball = controller.floatBall;
        assertEquals(FloatBallView.STATUS_LEFT, ball.currentStatus);
        assertSame(controller, ball.touchListener);
        assertSame(controller, ball.clickListener);

        ball.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        Throwable menu = assertThrows(Resources.NotFoundException.class, () -> ball.onTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5)));
        assertThrownIn(menu, "FloatMenuDialog.createContentView");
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
        assertEquals(List.of("pressed", "dragged", "released"), seen);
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
        HideFloatBallDialog dialog = new HideFloatBallDialog(activity, new HideFloatBallDialog.ConfirmListener() {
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
        }.setShowAnimator(new ShakeAnimation()).setDismissAnimator(new ScaleOutInPlaceAnimator()).setAnimationEnabled(true);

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

    @Test
    public void rotationBringsBackTheMenuOnlyIfItWasOpen() {
        FloatingBallController controller = new FloatingBallController(activity);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        controller.rootLayout = root;
        root.addView(controller.floatBall = new FloatBallView(activity));
        idle(0);
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // the menu was closed: the rotation opens none. The ball is put back only behind its gate (closed here: not
        // logged in), so the rotation takes it down
        controller.onConfigurationChanged(turned);
        assertNull(controller.menuDialog);

        // the menu, open at the rotation, opens again; its views stand where the hidden layout puts them
        FloatMenuDialog menu = new FloatMenuDialog(activity) {
            @Override
            public View createContentView() {
                return new LinearLayout(context);
            }

            @Override
            public void prepareLayout() {}
        };
        controller.menuDialog = menu;
        root.addView(controller.floatBall = new FloatBallView(activity));
        menu.show();
        idle(0);
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.onConfigurationChanged(turned);
        idle(0);
        assertTrue(menu.isShowing());
    }

    @Test
    public void toastWithACustomViewShowsTheText() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        LinearLayout custom = new LinearLayout(activity);
        TextView message = new TextView(activity);
        message.setId(android.R.id.message);
        custom.addView(message);
        ToastHelper.setCustomView(custom);
        ToastHelper.showShortText("saved");
        assertSame(custom, ShadowToast.getLatestToast().getView());
        assertEquals("saved", message.getText().toString());
        ToastHelper.setCustomView(null);
    }

    /** A host canvas that notes a transform a drawable makes outside its own save/restore. */
    static class HostCanvas extends Canvas {
        int depth;
        boolean transformLeft;

        @Override
        public int save() {
            depth++;
            return super.save();
        }

        @Override
        public void restore() {
            depth--;
            super.restore();
        }

        @Override
        public void translate(float dx, float dy) {
            transformLeft |= depth == 0;
            super.translate(dx, dy);
        }

        @Override
        public void scale(float sx, float sy) {
            transformLeft |= depth == 0;
            super.scale(sx, sy);
        }

        @Override
        public void rotate(float degrees) {
            transformLeft |= depth == 0;
            super.rotate(degrees);
        }
    }

    @Test
    public void animatedDrawablesKeepTheCanvasAndRunAgainAfterAStop() throws Exception {
        ArcSpinnerDrawable arc = new ArcSpinnerDrawable();
        arc.rotation = 90;
        LoadingIndicatorDrawable pulse = new LoadingIndicatorDrawable();
        pulse.arcScale = 1;
        // each frame leaves the host's canvas as it found it
        for (BaseAnimatedDrawable d : new BaseAnimatedDrawable[]{arc, pulse}) {
            d.setBounds(0, 0, 100, 100);
            HostCanvas canvas = new HostCanvas();
            d.draw(canvas);
            assertFalse(d.getClass().getSimpleName(), canvas.transformLeft);
            assertEquals(0, canvas.depth);
        }

        ShadowChoreographer.setPaused(true);
        PulseDotsAnimation dots = new PulseDotsAnimation();
        dots.start();
        idle(300);
        assertTrue(dots.isRunning());
        assertTrue(dots.dotScales[0] < 1f);

        // a GIF as the image loader decodes it, in a host that records its frame schedule
        File file = new File(activity.getCacheDir(), "a.gif");
        Files.write(file.toPath(), "GIF89a".getBytes());
        GifDrawable gif = (GifDrawable) CancelableTask.decode(file);
        List<Long> frames = new ArrayList<>();
        Drawable.Callback host = new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {}
            public void scheduleDrawable(Drawable who, Runnable what, long when) { frames.add(when); }
            public void unscheduleDrawable(Drawable who, Runnable what) {}
        };
        gif.setCallback(host);
        gif.start();
        assertEquals(1, frames.size());
        gif.stop();
        assertFalse(gif.isRunning());
        gif.start();
        assertEquals(2, frames.size());
        assertTrue(gif.isRunning());
    }
}
