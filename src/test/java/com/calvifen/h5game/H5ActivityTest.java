package com.calvifen.h5game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.calvifen.app.ShellSetup;
import com.calvifen.tools.ResUtil;
import com.fenvoria.baseAdapter.BaseUserAdapter;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.sdkadapter.demo.UserAdapter;
import com.fenvoria.utils.ChannelAdapter;
import com.synono.fxsdk.core.api.callback.JYCallback;
import com.synono.pack.JYSdkImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shell's side of game load, login, role report and exit: the activity, local files, the page bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5ActivityTest {
    private static final String GAME = "https://h5game.example/index.html";
    private JYSdkImpl sdk;
    private H5Activity activity;
    private android.webkit.WebView web;

    @Before
    public void setUp() throws Exception {
        sdk = ShellSetup.start(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(H5Activity.class).setup().get();
        web = (android.webkit.WebView) activity.h5WebView.getView();
    }

    private String lastUrl() {
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void showsWebViewOfActivityH5AndLoadsConfiguredGame() {
        assertTrue(activity.h5WebView.getSettings().getJavaScriptEnabled());
        assertEquals(View.GONE, activity.findViewById(ResUtil.getId("loginButtonImage")).getVisibility());
        assertEquals(GAME, lastUrl());
    }

    /** What the system web view asks the client the shell attached (X5 wraps H5WebViewClient). */
    private WebResourceResponse load(String url) {
        return shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
    }

    @Test
    public void servesOnlyFilesTheAppHoldsUnderTheLocalPrefix() throws Exception {
        WebResourceResponse page = load(GAME + "?v=2#top");
        assertEquals("text/html", page.getMimeType());
        assertEquals("UTF-8", page.getEncoding());
        assertEquals(200, page.getStatusCode());
        assertArrayEquals(activity.getAssets().open("h5game/index.html").readAllBytes(), page.getData().readAllBytes());
        assertNull(load("https://h5game.example/missing.js"));
        assertNull(load("https://other.example/index.html"));
    }

    /** Records what the page hands the user adapter, and on which thread. */
    static class PageAdapter extends UserAdapter {
        final List<String> calls = new ArrayList<>();

        void note(String call) {
            calls.add(call + (Looper.myLooper() == Looper.getMainLooper() ? "" : " OFF-UI"));
        }

        static String role(RoleInfo r) {
            return String.join(",", r.getRoleId(), r.getRoleName(), r.getRoleLevel(), r.getServerId(), r.getServerName(),
                    r.getVipLevel(), r.getPartyName(), r.getRolePower(), r.getType());
        }

        @Override
        public void onLogin(Activity a) {
            note("login");
        }

        @Override
        public void onPay(Activity a, OrderInfo o, RoleInfo r) {
            note("pay " + o.sdkOrderId + "," + o.getAmount() + "," + o.getGoodsDesc() + "," + o.strExData + " " + role(r));
        }

        @Override
        public void setRole(Activity a, RoleInfo r, boolean isPayLv) {
            note("setRole " + role(r) + " " + isPayLv);
        }
    }

    @Test
    public void bridgeCallsReachUserAdapterOnUiThreadWithPageValues() throws Exception {
        H5Javascript bridge = (H5Javascript) shadowOf(web).getJavascriptInterface("calvifen");
        PageAdapter adapter = new PageAdapter();
        Field userAdapter = H5Javascript.class.getDeclaredField("userAdapter");
        userAdapter.setAccessible(true);
        userAdapter.set(bridge, adapter);
        String role = "{\"roleId\":\"r1\",\"roleName\":\"player\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"S1\","
                + "\"vipLevel\":\"2\",\"partyName\":\"p\",\"rolePower\":\"99\",\"type\":\"lvUp\"}";
        Thread page = new Thread(() -> {
            bridge.login();
            bridge.pay("{\"sdkOrderId\":\"o1\",\"amount\":600,\"goodsDesc\":\"60 gems\",\"strExData\":\"x\"}", role);
            bridge.setRole(role, true);
            bridge.pay("not json", role);
        });
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("login", "pay o1,600,60 gems,x r1,player,3,s1,S1,2,p,99,lvUp",
                "setRole r1,player,3,s1,S1,2,p,99,lvUp true"), adapter.calls);
    }

    @Test
    public void loginResultReachesPageAndAFailureOffersTheLoginButton() throws Exception {
        BaseUserAdapter user = ChannelAdapter.getInstance().adapterUser();
        user.onLogin(activity); // before the SDK's init is done, sdkLogin keeps the callback
        JYCallback login = (JYCallback) sdk.pendingCallback;
        login.onSuccess("{\"token\":\"t1\",\"userId\":\"u1\"}"); // no userName: not reported
        assertEquals(GAME, lastUrl());
        login.onSuccess("{\"token\":\"t1\",\"userId\":\"u1\",\"userName\":\"四川哥\"}");
        String js = lastUrl();
        assertTrue(js, js.startsWith("javascript:loginSuccess(") && js.endsWith(")"));
        JSONObject data = new JSONObject(js.substring("javascript:loginSuccess(".length(), js.length() - 1));
        assertEquals("u1", data.getString("uid"));
        assertEquals("t1", data.getString("token"));
        assertEquals("四川哥", data.getString("userName"));

        login.onFail(1, "cancelled");
        assertEquals("javascript:loginFailed()", lastUrl());
        View button = activity.findViewById(ResUtil.getId("loginButtonImage"));
        assertEquals(View.VISIBLE, button.getVisibility());
        sdk.pendingCallback = null;
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        assertNotNull("onLogin asked the SDK again", sdk.pendingCallback);
    }

    @Test
    public void backKeyGoesToOnExit() {
        JYSdkImpl.setInitDone(true);
        activity.onBackPressed();
        assertNotNull("sdkGameExit got UserAdapter's callback", sdk.callbackHolder.exitContext);
        assertFalse(activity.isFinishing());
    }
}
