package com.synono.pack;

import static com.synono.pack.Frames.assertThrownIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.synono.fxsdk.framework.view.EditText.ClearEditText;
import com.synono.fxsdk.framework.view.loading.AVLoadingIndicatorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.LinkedList;

/** The account screens from the SDK login, the saved accounts, and the widgets their layouts hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountScreensTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = SdkState.screen();
    }

    private static MotionEvent touch(int action, float x) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0);
    }

    @Test
    public void loginScreensStopAtTheirLayoutAndSavedAccountsCannotBeListed() {
        // no saved account yet: the login dialog, which holds the account, phone, reset and saved-account pages
        assertThrownIn(assertThrows(Resources.NotFoundException.class, () -> new LoginFlow().startLogin(activity)),
                "StateDialog.createContentView");

        AccountEntry account = new AccountEntry();
        account.setAppId("name");
        account.setAppKey("id");
        account.setChannel("c");
        account.setSign("s");
        account.setExtra("e");
        // a login result saves its account first (LoginFlow.handleLoginResult). The store's cipher is named by a
        // hidden string, so nothing is written but its mode flag, under the one hidden name all prefs share; listing
        // the saved accounts then reads that name as text
        AccountStore.saveFirst(account);
        assertThrownIn(assertThrows(ClassCastException.class, AccountStore::loadAll), "UserInfo.getCachedId");

        LinkedList<AccountEntry> accounts = new LinkedList<>();
        accounts.add(account);
        assertThrownIn(assertThrows(StringIndexOutOfBoundsException.class, () -> new AccountListPopup(activity, 200, accounts, null)),
                "AccountListPopup.initPopup");
    }

    @Test
    public void clearControlShowsWithTextAndFocusAndClears() {
        LinearLayout form = new LinearLayout(activity);
        ClearEditText input = new ClearEditText(activity, null), other = new ClearEditText(activity, null);
        form.addView(input, new LinearLayout.LayoutParams(300, -2));
        form.addView(other);
        activity.setContentView(form);
        shadowOf(Looper.getMainLooper()).idle();
        input.requestFocus();
        assertNull(input.getCompoundDrawables()[2]);
        input.setText("user1");
        assertNotNull(input.getCompoundDrawables()[2]);

        input.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        input.onTouchEvent(touch(MotionEvent.ACTION_UP, 10));
        assertEquals("user1", input.getText().toString());
        float onControl = input.getWidth() - input.getPaddingRight() - input.getCompoundDrawables()[2].getBounds().width() / 2f;
        input.onTouchEvent(touch(MotionEvent.ACTION_DOWN, onControl));
        input.onTouchEvent(touch(MotionEvent.ACTION_UP, onControl));
        assertEquals("", input.getText().toString());
        assertNull(input.getCompoundDrawables()[2]);

        input.setText("user2");
        other.requestFocus();
        assertNull(input.getCompoundDrawables()[2]);
    }

    @Test
    public void loadingIndicatorRunsWhileShownAndStopsWhenHidden() {
        ShadowChoreographer.setPaused(true);
        AVLoadingIndicatorView loading = new AVLoadingIndicatorView(activity, null);
        activity.setContentView(loading);
        // as LoadingStateView hides, colours and shows it
        loading.hide();
        assertEquals(View.GONE, loading.getVisibility());
        loading.setIndicatorColor(Color.RED);
        assertEquals(Color.RED, loading.indicator.getColor());
        loading.show();
        assertEquals(View.VISIBLE, loading.getVisibility());
        float[] scales = ((DotsLoadingView) loading.indicator).scales;
        for (int t = 0; t < 600; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(loading.indicator.isRunning());
        assertTrue(scales[0] < 1f);

        loading.hide();
        assertFalse(loading.indicator.isRunning());
        assertEquals(View.GONE, loading.getVisibility());
        float still = scales[1];
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(still, scales[1], 0f);
    }
}
