package com.synono.fxsdk.framework.xbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** xbus: what a posted object reaches, on which thread, and until when. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusTest {

    // not public: Bus must still reach its public receiver methods
    private static class Receiver {
        final List<String> got = Collections.synchronizedList(new ArrayList<>());

        @BusReceiver
        public void onNumber(Number n) { got.add("number " + n); }

        @BusReceiver
        public void onInteger(Integer n) { got.add("integer " + n); }

        @BusReceiver
        public void onText(CharSequence s) { got.add("text " + s); }

        public void notAnnotated(Integer n) { got.add("not annotated"); }

        @BusReceiver
        public void twoParams(Integer n, String s) { got.add("two params"); }

        @BusReceiver
        public void onFailure(IllegalStateException e) { throw e; }
    }

    private static class Threads {
        final Map<String, Thread> seen = new ConcurrentHashMap<>();
        final CountDownLatch worker = new CountDownLatch(1);

        @BusReceiver(mode = Bus.EventMode.Sender)
        public void sender(String s) { seen.put("sender", Thread.currentThread()); }

        @BusReceiver(mode = Bus.EventMode.Main)
        public void main(String s) { seen.put("main", Thread.currentThread()); }

        @BusReceiver(mode = Bus.EventMode.Thread)
        public void thread(String s) { seen.put("thread", Thread.currentThread()); worker.countDown(); }
    }

    @Test
    public void postedObjectReachesEachReceiverWhoseParameterItFits() {
        Bus bus = new Bus();
        Receiver r = new Receiver();
        bus.register(r);
        bus.register(r);

        bus.post(5);
        assertEquals(List.of("integer 5", "number 5"), sorted(r.got));
        r.got.clear();
        bus.post(new StringBuilder("sb"));
        bus.post(2.5);
        assertEquals(List.of("number 2.5", "text sb"), sorted(r.got));

        r.got.clear();
        bus.post(new Object());
        assertTrue(r.got.isEmpty());

        IllegalStateException thrown = new IllegalStateException("x");
        try {
            bus.post(thrown);
            fail("a receiver's exception must reach the poster");
        } catch (RuntimeException e) {
            assertSame(thrown, e.getCause());
        }

        bus.unregister(r);
        bus.post(7);
        assertTrue(r.got.isEmpty());
    }

    @Test
    public void eachModeRunsOnItsScheduler() throws Exception {
        Bus bus = new Bus();
        Threads t = new Threads();
        bus.register(t);

        bus.post("on main");
        assertSame(Thread.currentThread(), t.seen.get("sender"));
        assertSame(Thread.currentThread(), t.seen.get("main"));
        assertTrue(t.worker.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), t.seen.get("thread"));

        t.seen.clear();
        Thread poster = new Thread(() -> bus.post("off main"));
        poster.start();
        poster.join();
        assertSame(poster, t.seen.get("sender"));
        assertEquals(null, t.seen.get("main"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), t.seen.get("main"));
    }

    private static List<String> sorted(List<String> in) {
        List<String> out = new ArrayList<>(in);
        Collections.sort(out);
        return out;
    }
}
