package com.synono.fxsdk.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.calvifen.app.MyApplication;
import com.calvifen.h5game.H5ApplicationHelper;
import com.synono.fxsdk.core.open.OpenAPP;
import com.synono.fxsdk.core.open.OpenBean;
import com.synono.pack.AgreementState;
import com.synono.pack.AppContextHolder;
import com.synono.pack.AppProvider;
import com.synono.pack.SdkAppConfig;
import com.synono.pack.UserInfo;
import com.synono.pack.AppDelegate;
import com.synono.pack.DeviceIdHelper;
import com.synono.pack.JsBridge;
import com.synono.pack.SdkApplication;
import com.synono.pack.SdkState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** App start (SDK side): MyApplication starts SdkApplication through JYSdkApplication, with OpenAPP as its delegate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYSdkApplicationTest {

    private static class RecordingDelegate implements AppDelegate {
        final List<String> calls = new ArrayList<>();

        public void attachBaseContext(Application application, Context context) { calls.add("attachBaseContext"); }
        public void onCreate(Application application) { calls.add("onCreate"); }
        public void onTerminate() { calls.add("onTerminate"); }
        public void onConfigurationChanged(Configuration configuration) { calls.add("onConfigurationChanged"); }
    }

    @After
    public void clearPrefs() {
        UserInfo.prefs.prefs.edit().clear().commit();
    }

    /** The start runs into SdkApplication, which stops at its hidden config path (SdkAppConfig:61). */
    private static MyApplication attach() {
        MyApplication app = new MyApplication();
        try {
            app.attachBaseContext(RuntimeEnvironment.getApplication());
            fail("the SDK config's asset path is hidden");
        } catch (RuntimeException e) {
            assertEquals(SdkAppConfig.class.getName(), e.getStackTrace()[0].getClassName());
        }
        assertSame(app.sdkApplication, SdkApplication.getInstance());
        assertSame(app, SdkApplication.getApplication());
        return app;
    }

    @Test
    public void myApplicationForwardsItsLifecycleToSdkApplicationAndItsDelegate() throws Exception {
        MyApplication app = attach();
        // behind the stop: the state attachBaseContext would have made, and the shell's part of it
        SdkState.reset(app);
        H5ApplicationHelper.attachBaseContext(app);
        RecordingDelegate delegate = new RecordingDelegate();
        app.sdkApplication.delegate = delegate;

        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
        assertEquals(List.of("onCreate", "onConfigurationChanged", "onTerminate"), delegate.calls);
        assertSame(app, H5ApplicationHelper.myApp);
    }

    @Test
    public void agreeingOnTheFirstRunStartsTheSdkInit() throws Exception {
        MyApplication app = attach();
        SdkState.reset(app);
        AppProvider.GlobalState.networkClient = null;
        assertFalse(AgreementState.isAgreed());
        // PromptDialog's confirm; the init it runs reads the OAID under the hidden pref key that now holds the
        // consent flag (DeviceIdHelper:213)
        try {
            AgreementState.agree();
            fail();
        } catch (ClassCastException e) {
            assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getClassName().equals(DeviceIdHelper.class.getName())));
        }
        assertTrue(AgreementState.isAgreed());
        // registered before that stop, so the init request no longer meets a null client (RequestService:43)
        assertNotNull(AppProvider.getNetworkClient());
    }

    @Test
    public void openAppAsDelegateTurnsOnSdkInitWithThePrivacyConsent() throws Exception {
        MyApplication app = attach();
        SdkState.reset(app);
        // what SdkApplication:153 makes from the delegate class name its hidden config would give
        OpenAPP open = (OpenAPP) JsBridge.forUrl(OpenAPP.class.getName())
                .withArgs(new Object[]{OpenBean.init(SdkApplication.getConfig(), SdkApplication.getEnvConfig())}).create();
        assertSame(SdkApplication.getEnvConfig(), open.pBean.envConfig);
        app.sdkApplication.delegate = open;

        open.channelShowSplash(true);
        assertTrue(SdkApplication.isForeground());
        open.channelShowPrivacy(true);
        assertTrue(AgreementState.isAccepted());
        // so the next start runs SdkApplication.init, which stops at DeviceIdHelper:213: the pref key it reads is
        // hidden (""), the one the consent flag is kept under
        try {
            app.sdkApplication.onCreate(app);
            fail();
        } catch (ClassCastException expected) {
        }
        assertSame(app, AppContextHolder.getContext());
    }
}
