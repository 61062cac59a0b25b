package com.synono.pack;

import static com.synono.pack.SdkState.calls;
import static com.synono.pack.SdkState.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.Toast;

import com.calvifen.app.MainActivity;
import com.calvifen.app.ShellSetup;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.sdkadapter.demo.UserAdapter;
import com.synono.fxsdk.core.api.JYSdkApi;
import com.synono.fxsdk.core.api.callback.JYCallback;
import com.synono.fxsdk.core.api.callback.JYLogoutCallback;
import com.synono.fxsdk.core.open.OpenUtils;
import com.synono.fxsdk.core.open.event.OExitEv;
import com.synono.fxsdk.core.open.event.OInitEv;
import com.synono.fxsdk.core.open.event.OLoginEv;
import com.synono.fxsdk.core.open.event.OLogoutEv;
import com.synono.fxsdk.core.open.event.OPayEv;
import com.synono.fxsdk.core.open.event.OSwitchEv;
import com.synono.fxsdk.framework.xbus.Bus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK side of login, logout, pay, role report, exit, lifecycle, config and the partner channel: JYSdkApi ->
 * JYSdkImpl -> SdkManager -> the SDK implementation, and the results that come back over the Bus to BusEventHandler
 * (which calls the game by a hidden method name, so tests stop at the event it receives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = JYSdkImplTest.DeviceToast.class)
public class JYSdkImplTest {

    /** Toast.makeText as on a device: ToastUtils passes a null text and sets it after (Robolectric's shadow NPEs). */
    @Implements(Toast.class)
    public static class DeviceToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            toast.setDuration(duration);
            return toast;
        }
    }

    private static final JYCallback CALLBACK = new JYCallback() {
        public void onSuccess(String data) {}
        public void onFail(int code, String msg) {}
    };

    private Application app;
    private Activity activity;
    private JYSdkApi api;
    private JYSdkImpl sdk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkState.reset(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        api = JYSdkApi.getInstance();
        sdk = SdkState.sdk();
    }

    @After
    public void tearDown() {
        JYSdkImpl.currentActivity = null;
        UserInfo.prefs.prefs.edit().clear().commit();
    }

    /** What init and login leave, with the consent flag of an earlier run (else the prompts stop at hidden resources: PromptDialog:37, PermissionGuard:39). */
    private static void initialisedAndLoggedIn() {
        JYSdkImpl.setInitDone(true);
        JYSdkImpl.setLoggedIn(true);
        UserInfo.setPrivacyAgreed(1);
    }

    /** BusEventHandler hands each result to the game's callback by a hidden method name: JsBridge finds none. */
    private static void assertStopsAtHiddenCallbackName(Runnable r) {
        try {
            r.run();
            fail("BusEventHandler should have called the game's callback");
        } catch (RuntimeException e) {
            Throwable c = e;
            while (c.getCause() != null) c = c.getCause();
            assertTrue(String.valueOf(c), c instanceof NoSuchMethodException);
            assertEquals("", c.getMessage());
        }
    }

    private static RoleInfo role(String type) {
        Map<String, String> json = new HashMap<>();
        json.put("roleId", "r1");
        json.put("type", type);
        return new RoleInfo(new JSONObject(json));
    }

    /** Runs the main looper until the request layer's background answer has posted the event (bounded). */
    private static void idleUntil(Class<?> event) {
        for (int i = 0; i < 500 && events.of(event).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertFalse("no " + event.getSimpleName() + " posted", events.of(event).isEmpty());
    }

    @Test
    public void lifecycleCallsReachTheSdkImplementation() {
        api.sdkOnCreate(activity);
        api.sdkOnStart(activity);
        api.sdkOnRestart(activity);
        api.sdkOnResume(activity);
        api.sdkOnPause(activity);
        api.sdkOnActivityResult(activity, 7, Activity.RESULT_OK, null);
        api.sdkOnNewIntent(activity, new Intent());
        api.sdkOnConfigurationChanged(activity, new Configuration());
        api.sdkOnRequestPermissionsResult(activity, 9, new String[0], new int[0]);
        api.sdkOnStop(activity);
        api.sdkOnDestroy(activity);
        assertEquals(List.of("onCreate", "onStart", "onRestart", "onResume", "onPause", "onActivityResult 7",
                "onNewIntent", "onConfigurationChanged", "onRequestPermissionsResult 9", "onStop", "onDestroy"), calls);
        assertSame(activity, events.of(ActivityHolder.class).get(0).activity);
        assertSame(activity, events.of(PauseEvent.class).get(0).activity);
        assertEquals(7, events.of(ActivityResultEvent.class).get(0).requestCode);
        try {
            api.sdkOnResume(null);
            fail();
        } catch (RuntimeException expected) {
        }

        // stopping a finishing activity releases the game's callbacks and takes BusEventHandler off the bus
        sdk.callbackHolder.setLoginContext(CALLBACK);
        activity.finish();
        api.sdkOnStop(activity);
        Bus.getDefault().post(LoginResult.create("{}"));
        assertFalse(JYSdkImpl.isLoggedIn());
    }

    /** A rotation of MainActivity reaches its onConfigurationChanged and the SDK implementation; the game page stays. */
    @Test
    public void aRotationReachesTheSdkImplementationAndKeepsTheGame() throws Exception {
        sdk = ShellSetup.start(app);
        // an earlier run's consent and the network client SdkApplication.init registers: sdkInit gets past the prompt
        UserInfo.setPrivacyAgreed(1);
        AppProvider.GlobalState.setApplication(app);
        NetworkClientSetup.initialize();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        calls.clear();
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertSame(main, controller.get());
        assertEquals(List.of("onConfigurationChanged"), calls);
        assertTrue(Bus.getDefault().receivers.containsKey(sdk.lifecycleHandler.sdkImpl));
    }

    @Test
    public void initKeepsTheGamesCallbackThenStopsAtTheConsentPrompt() {
        // first run, no consent yet: PromptDialog inflates its layout by a hidden name (PromptDialog:37)
        try {
            api.sdkInit(activity, "appkey", CALLBACK);
            fail();
        } catch (Resources.NotFoundException expected) {
        }
        assertSame(activity, JYSdkImpl.getCurrentActivity());
        assertSame(CALLBACK, sdk.callbackHolder.initContext);
    }

    @Test
    public void loginBeforeInitIsKeptUntilInitThenReachesTheSdk() {
        api.sdkLogin(activity, CALLBACK);
        assertTrue(JYSdkImpl.isLoginPending());
        assertSame(CALLBACK, sdk.pendingCallback);
        assertTrue(calls.isEmpty());

        // BusEventHandler.onInitResult replays it once the init callback has run (at run time it stops before,
        // at the hidden callback name, BusEventHandler:93)
        initialisedAndLoggedIn();
        sdk.resumePendingLogin();
        assertEquals(List.of("login"), calls);
        assertFalse(JYSdkImpl.isLoginPending());
    }

    @Test
    public void switchAccountBeforeInitFailsAndAfterInitReachesTheSdk() {
        api.setLogoutCallback(() -> {});
        assertStopsAtHiddenCallbackName(() -> api.sdkSwitchAccount(activity, CALLBACK));
        SwitchResult refused = events.of(SwitchResult.class).get(0);
        assertEquals(1, refused.getRet());
        assertEquals(104, refused.getSwitchCode());

        initialisedAndLoggedIn();
        sdk.sdkLogout(activity);
        assertFalse(JYSdkImpl.isLoggedIn());
        api.sdkSwitchAccount(activity, CALLBACK);
        assertEquals(List.of("switchAccount"), calls);
    }

    @Test
    public void payFromThePageGoesThroughPrePayToTheOrderRequest() throws Exception {
        UserAdapter adapter = new UserAdapter();
        OrderInfo order = new OrderInfo(new JSONObject().put("sdkOrderId", "o1").put("amount", 650));
        RoleInfo role = role(null);
        assertStopsAtHiddenCallbackName(() -> adapter.onPay(activity, order, role));
        assertEquals(104, events.of(PayResult.class).get(0).getPayCode());

        initialisedAndLoggedIn();
        AppProvider.GlobalState.setApplication(app);
        NetworkClientSetup.initialize();
        events.seen.clear();
        adapter.onPay(activity, order, role);
        assertEquals(List.of("prePay"), calls);
        // the order request (RequestHandler) fails: its signer reads the device id from the pref key "" that now
        // holds the agreement flag (DeviceIdHelper:133), so a failed PayResult comes back and the SDK's pay is not called
        assertStopsAtHiddenCallbackName(() -> idleUntil(PayResult.class));
        assertEquals(102, events.of(PayResult.class).get(0).getPayCode());
        assertEquals(List.of("prePay"), calls);
    }

    @Test
    public void roleReportSendsLoginLevelUpAndCreateOnly() throws Exception {
        UserAdapter adapter = new UserAdapter();
        for (String type : new String[]{"login", "lvUp", "create"}) {
            assertStopsAtHiddenCallbackName(() -> adapter.setRole(activity, role(type), false));
        }
        adapter.setRole(activity, role("levelDown"), false);
        assertEquals(3, events.of(SubmitResult.class).size());
        for (SubmitResult refused : events.of(SubmitResult.class)) {
            assertEquals(104, refused.getCode());
        }

        initialisedAndLoggedIn();
        adapter.setRole(activity, role("create"), false);
        adapter.setRole(activity, role("exit"), false);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("submitInfo"));
    }

    @Test
    public void gameExitReachesTheSdkOnceInitialised() {
        // not initialised: SdkManager's own exit dialog, whose message id is hidden (SdkManager:348)
        try {
            api.sdkGameExit(activity, CALLBACK);
            fail();
        } catch (Resources.NotFoundException expected) {
        }
        assertTrue(calls.isEmpty());

        JYSdkImpl.setInitDone(true);
        api.sdkGameExit(activity, CALLBACK);
        assertEquals(List.of("exitGame"), calls);
        assertSame(CALLBACK, sdk.callbackHolder.exitContext);
    }

    @Test
    public void sdkGetConfigIsTheSdkConfigurationAsJson() throws Exception {
        String config = api.sdkGetConfig(activity);
        assertEquals(SdkApplication.getConfig().toString(), config);
        // its keys are hidden: UserAdapter's "game_id", "pid", ... are not there
        assertFalse(new JSONObject(config).has("game_id"));
    }

    /** The request layer the partner channel's requests go through, as SdkApplication.init registers it. */
    private void partnerRequestLayer() {
        AppProvider.GlobalState.setApplication(app);
        NetworkClientSetup.initialize();
        DeviceIdHelper.getInstance().init(app);
        JYSdkImpl.currentActivity = activity;
    }

    @Test
    public void partnerLoginRejectedByTheRequestLayerPostsFailEvents() throws Exception {
        partnerRequestLayer();
        Bus.getDefault().register(new GameSdkAdapter());

        OpenUtils.loginToPartner("partner answer");
        idleUntil(LoginResult.class);
        OLoginEv failed = events.of(OLoginEv.class).get(0);
        assertEquals(102, failed.getLoginCode());
        // RequestHandlerFactory refuses the URL before any connection
        assertTrue(failed.getLoginMsg().endsWith("/partner/login/account"));
        assertEquals(1, events.of(LoginResult.class).get(0).getStatus());
        assertEquals(102, events.of(LoginResult.class).get(0).getErrorCode());

        OpenUtils.loginToPartner("partner answer", true);
        idleUntil(SwitchResult.class);
        assertEquals(102, events.of(OSwitchEv.class).get(0).getSwitchCode());
        assertEquals(102, events.of(SwitchResult.class).get(0).getSwitchCode());
        assertTrue(ShadowToast.showedToast(""));
    }

    @Test
    public void partnerCallbacksHearOfARejectedRequest() throws Exception {
        partnerRequestLayer();
        List<Object> answers = new ArrayList<>();

        // the login's callback and the order query's callback are told there is no result (null)
        OpenUtils.loginToPartner("partner answer", answers::add);
        OpenUtils.queryOrderStatus("order", answers::add);
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(null, null), answers);
        assertEquals(102, events.of(OLoginEv.class).get(0).getLoginCode());
    }

    @Test
    public void gameSdkAdapterTurnsResultsIntoTheEventsBusEventHandlerTakes() {
        DeviceIdHelper.getInstance().init(app); // as SdkApplication.init leaves it: the init result carries the device id
        Bus bus = Bus.getDefault();
        bus.register(new GameSdkAdapter());
        Object[] posted = {OLoginEv.getSucc("u1"), OLoginEv.getFail(101, "bad"), ReportItem.create("u2"),
                ReportItem.create(105, "cancel"), OSwitchEv.getFail(102, "net"), new Marker(),
                PayDialogResult.ofData("paid"), PayDialogResult.ofCode(108, "unknown"), OExitEv.getSucc(),
                ApiResult.create(105, "stay"), OPayEv.getSucc("p2"), OPayEv.getFail(103, "no"), OInitEv.getSucc(),
                OInitEv.getFail(101, "init"), new OLogoutEv()};
        for (Object event : posted) {
            bus.post(event);
        }
        List<String> results = new ArrayList<>();
        for (Object e : events.seen) {
            if (e instanceof LoginResult) {
                LoginResult l = (LoginResult) e;
                results.add("login " + l.getStatus() + " " + l.getData() + " " + l.getErrorCode() + " " + l.getMessage());
            } else if (e instanceof SwitchResult) {
                SwitchResult s = (SwitchResult) e;
                results.add("switch " + s.getRet() + " " + s.getUserInfo() + " " + s.getSwitchCode() + " " + s.getSwitchMsg());
            } else if (e instanceof PayResult) {
                PayResult p = (PayResult) e;
                results.add("pay " + p.getRet() + " " + p.getPayInfo() + " " + p.getPayCode() + " " + p.getPayMsg());
            } else if (e instanceof ExitResult) {
                ExitResult x = (ExitResult) e;
                results.add("exit " + x.getRet() + " " + x.getExitCode() + " " + x.getExitMsg());
            } else if (e instanceof StatusCode) {
                results.add("ball " + ((StatusCode) e).getLevel());
            } else if (e instanceof EmptyPlaceholder) {
                results.add("logout");
            } else if (e instanceof EventMessage) {
                EventMessage m = (EventMessage) e;
                results.add("init " + m.getStatus() + " " + (m.getData() != null) + " " + m.getErrorCode() + " " + m.getMessage());
            }
        }
        assertEquals(List.of("login 0 u1 0 null", "ball 2", "login 1 null 101 bad", "switch 0 u2 0 null", "ball 2",
                "switch 1 null 105 cancel", "switch 1 null 102 net", "ball 3", "logout", "pay 0 paid 0 null",
                "pay 1 null 108 unknown", "exit 0 0 null", "exit 1 105 stay", "pay 0 p2 0 null", "pay 1 null 103 no",
                "init 0 true 0 null", "init 1 false 101 init", "logout"), results);

        // the partner channel's pay, init and logout results reach BusEventHandler, which calls the game by a hidden name
        sdk.callbackHolder.setPayContext(CALLBACK);
        sdk.callbackHolder.setInitContext(CALLBACK);
        api.setLogoutCallback(() -> {});
        for (Object event : new Object[]{OPayEv.getFail(103, "no"), OInitEv.getSucc(), new OLogoutEv()}) {
            assertStopsAtHiddenCallbackName(() -> bus.post(event));
        }
    }

    @Test
    public void busEventHandlerDropsResultsWithoutACallbackAndStopsAtTheHiddenName() {
        Bus bus = Bus.getDefault();
        JYSdkImpl.setLoggedIn(true);
        for (Object result : new Object[]{EventMessage.create("{}"), LoginResult.create("{}"),
                SwitchResult.ofUserInfo("{}"), new EmptyPlaceholder(), PayResult.createWithInfo("p"),
                SubmitResult.createEmpty(), ExitResult.createEmpty()}) {
            bus.post(result);
        }
        assertFalse(JYSdkImpl.isInitDone());
        assertTrue(JYSdkImpl.isLoggedIn());

        // with the game's callbacks set, each result reaches the hidden name after the state it carries is set
        JYLogoutCallback logout = () -> {};
        api.setLogoutCallback(logout);
        assertStopsAtHiddenCallbackName(() -> bus.post(new EmptyPlaceholder()));
        assertFalse(JYSdkImpl.isLoggedIn());
        sdk.callbackHolder.setLoginContext(CALLBACK);
        assertStopsAtHiddenCallbackName(() -> bus.post(LoginResult.create("{}")));
        assertTrue(JYSdkImpl.isLoggedIn());
        // the init result stops before it marks init done (BusEventHandler:93 before :95)
        sdk.callbackHolder.setInitContext(CALLBACK);
        assertStopsAtHiddenCallbackName(() -> bus.post(EventMessage.create("{}")));
        assertFalse(JYSdkImpl.isInitDone());
    }
}
