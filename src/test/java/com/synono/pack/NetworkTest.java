package com.synono.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Network layer: the registered executor, HttpResponse against a loopback server, BaseRequest's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTest {
    private HttpServer server;
    private String base;
    private volatile String seenMethod;

    /** A request whose fields become parameters in init(); null ones are dropped. */
    static class EchoRequest extends BaseRequest {
        String name = "b";
        String skipped = null;

        EchoRequest(String uri) {
            super(uri);
        }
    }

    /** A bean with a constant and an enum value. */
    static class Bean {
        static final int MAX = 3;
        String name = "a";
        Kind kind = Kind.ONE;
    }

    enum Kind { ONE }

    /** Records what reaches the callback and on which thread. */
    static class Recorder<T> implements Callback.ResultCallback<T>, Callback.Cancellable {
        final List<String> events = new ArrayList<>();
        Object value;
        boolean onMain = true, cancelled;

        void note(String event, Object v) {
            events.add(event);
            value = v == null ? value : v;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        public void onSuccess(T result) { note("success", result); }
        public void onError(Throwable ex, boolean isOnCallback) { note("error:" + isOnCallback, ex); }
        public void onCancelled(Callback.CancelException cex) { note("cancelled", cex); }
        public void onFinished() { note("finished", null); }
        public void cancel() { cancelled = true; }
        public boolean isCancelled() { return cancelled; }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenMethod = exchange.getRequestMethod();
            byte[] in = IoUtils.readBytes(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            int code = path.equals("/missing") ? 404 : 200;
            byte[] out = path.equals("/text") ? "你好".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/missing") ? "no such".getBytes(StandardCharsets.UTF_8)
                    : path.equals("/array") ? "[1,2]".getBytes(StandardCharsets.UTF_8)
                    : ("{\"body\":\"" + new String(in, StandardCharsets.UTF_8) + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        AppProvider.GlobalState.setApplication(RuntimeEnvironment.getApplication());
        NetworkClientSetup.initialize();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void awaitFinished(Recorder<?> cb) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!cb.events.contains("finished") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("callback not finished: " + cb.events, cb.events.contains("finished"));
    }

    @Test
    public void registeredExecutorHandsTheRequestErrorToTheCallback() throws Exception {
        assertTrue(AppProvider.getNetworkClient() instanceof TaskDispatcher);
        Recorder<JSONObject> cb = new Recorder<JSONObject>() {};
        // the program's own path: ApiClient.send -> RequestTask -> executor; the URL is rejected by RequestHandlerFactory
        AppProvider.getApiClient().send(new BaseRequest(base + "/json"), cb);
        awaitFinished(cb);
        assertEquals(List.of("error:false", "finished"), cb.events);
        assertTrue(cb.value instanceof IllegalArgumentException);
        assertTrue(cb.onMain);
        assertNull(seenMethod);
    }

    @Test
    public void registeredExecutorHandsTheResultOrTheCancelToTheCallback() throws Exception {
        Recorder<JSONObject> cb = new Recorder<JSONObject>() {};
        EchoRequest req = new EchoRequest(base + "/json");
        req.setMethod(HttpMethod.POST);
        // the response RequestHandlerFactory would make for an http URL, built here (its scheme strings are hidden)
        AppProvider.getNetworkClient().wrapTask(new RequestTask<JSONObject>(req, null, cb) {
            @Override
            public JSONObject doBackground() throws Throwable {
                request.init();
                response = new HttpConnectionResponse(request, getResultType());
                return (JSONObject) response.loadResult();
            }
        });
        awaitFinished(cb);
        assertEquals(String.valueOf(cb.value), List.of("success", "finished"), cb.events);
        assertEquals("POST", seenMethod);
        // the form body as sent (its '=' is a hidden string), the null field dropped
        assertEquals("nameb", ((JSONObject) cb.value).getString("body"));
        assertTrue(cb.onMain);

        Recorder<String> gone = new Recorder<String>() {};
        gone.cancel();
        AppProvider.getApiClient().send(new BaseRequest(base + "/json"), gone);
        awaitFinished(gone);
        assertEquals(List.of("cancelled", "finished"), gone.events);
    }

    @Test
    public void responseSendsTheBodyAndParsesTheAnswer() throws Throwable {
        BaseRequest get = new BaseRequest(base + "/text");
        assertEquals("你好", new HttpConnectionResponse(get, String.class).loadResult());
        assertEquals("GET", seenMethod);
        assertEquals(2, ((JSONArray) new HttpConnectionResponse(new BaseRequest(base + "/array"), JSONArray.class).loadResult()).length());

        BaseRequest missing = new BaseRequest(base + "/missing");
        missing.setMethod(HttpMethod.POST);
        missing.addParameter("a", "1");
        try {
            new HttpConnectionResponse(missing, String.class).loadResult();
            fail("404 must throw");
        } catch (HttpException ex) {
            assertEquals(404, ex.getCode());
            assertEquals("no such", ex.getResult());
        }
    }

    @Test
    public void requestDropsNullValuesAndChoosesTheBodyForm() throws Throwable {
        BaseRequest req = new BaseRequest("x");
        req.addParameter("a", 1);
        req.addParameter("gone", null);
        assertEquals(1, req.getBodyParams().size());
        assertSame(FormBody.class, req.getRequestBody().getClass());

        req.addParameter("file", new File("f.png"));
        assertSame(MultipartBody.class, req.getRequestBody().getClass());
        BaseRequest bytes = new BaseRequest("x");
        bytes.addParameter("raw", new byte[]{1});
        assertSame(MultipartBody.class, bytes.getRequestBody().getClass());
    }

    @Test
    public void multipartUploadCountsItsProgressFromZero() throws Exception {
        List<NameValue> parts = new ArrayList<>();
        parts.add(new NameValue("a", "abc"));
        parts.add(new NameValue("b", new byte[]{1, 2}));
        MultipartBody body = new MultipartBody(parts, "UTF-8");
        List<Long> seen = new ArrayList<>();
        body.onResult((total, current, isUploading) -> seen.add(current));
        body.writeTo(new ByteArrayOutputStream());
        assertEquals(List.of(0L, 3L, 5L, body.getContentLength()), seen);
    }

    @Test
    public void jsonOfAnObjectLeavesOutStaticFields() throws Exception {
        JSONObject json = (JSONObject) ReflectJsonUtil.toJson(new Bean());
        assertEquals("a", json.getString("name"));
        assertTrue(json.has("kind"));
        assertFalse(json.has("MAX"));
    }

    @Test
    public void pageUrlValuesAreUrlEncoded() {
        JYSdkImpl.currentActivity = SdkState.screen();
        DeviceIdHelper.getInstance().context = JYSdkImpl.currentActivity;
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        UserInfo.cacheC = "Tom & Jerry=1+1";
        // the keys and separators are hidden strings: every value lands under "", the last one put wins
        assertEquals("uTom%20%26%20Jerry%3D1%2B1", SignUtils.buildUrlWithExtras("u", true));
        UserInfo.cacheC = null;
    }
}
