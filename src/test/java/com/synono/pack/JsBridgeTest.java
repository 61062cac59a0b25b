package com.synono.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.synono.fxsdk.core.sdk.ads.IAds;

import org.junit.Test;

/** JsBridge, the reflection the SDK is joined by: constructors and methods found by name and argument types. */
public class JsBridgeTest {

    private static class Base {
        private String hidden(String s) { return "base " + s; }
    }

    // not public, constructors not public: as the SDK's ad classes are
    private static class Target extends Base {
        final String made;

        private Target(int n) { made = "int " + n; }

        Target(String s, Object o) { made = "string " + s + " " + o; }

        Target(long n) { throw new IllegalStateException("refused " + n); }

        String call(Integer n) { return "integer " + n; }

        String call(String s) { return "string " + s; }

        void fails(Boolean b) { throw new IllegalStateException("bad"); }
    }

    @Test
    public void createPicksTheConstructorTheArgumentsFit() {
        assertEquals("int 3", ((Target) JsBridge.create(Target.class).withArgs(new Object[]{3}).create()).made);
        assertEquals("string a null",
                ((Target) JsBridge.create(Target.class).withArgs(new Object[]{"a", null}).create()).made);
        // a null never fits a primitive; nothing fits a missing overload
        expectNoSuch(() -> JsBridge.create(Target.class).withArgs(new Object[]{null}).create());
        expectNoSuch(() -> JsBridge.create(Target.class).withArgs(new Object[]{1.5}).create());
        try {
            JsBridge.create(Target.class).withArgs(new Object[]{7L}).create();
            fail();
        } catch (RuntimeException e) {
            assertEquals("refused 7", e.getCause().getMessage());
        }

        // by name, as JYAds loads an ad platform: a package-private class in another package
        Object ads = JsBridge.loadClass("com.synono.fxsdk.core.sdk.ads.GDTAds").getConstructor().newInstance();
        assertTrue(ads instanceof IAds);
        // the hidden class names ("") are not classes
        try {
            JsBridge.loadClass("");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ClassNotFoundException);
        }
    }

    @Test
    public void invokeFindsTheMethodByNameAndArgumentsUpTheClassChain() {
        Target t = new Target(0);
        assertEquals("integer 1", JsBridge.of(t).invoke("call", new Object[]{1}));
        assertEquals("string x", JsBridge.of(t).invoke("call", new Object[]{"x"}));
        assertEquals("base y", JsBridge.of(t).invoke("hidden", new Object[]{"y"}));
        expectNoSuch(() -> JsBridge.of(t).invoke("call", new Object[]{1.5}));
        // the name BusEventHandler calls the game's callbacks by is hidden
        expectNoSuch(() -> JsBridge.of(t).invokeWithoutArgs(""));
        try {
            JsBridge.of(t).invoke("fails", new Object[]{true});
            fail();
        } catch (RuntimeException e) {
            assertEquals("bad", e.getCause().getMessage());
        }
    }

    private static void expectNoSuch(Runnable r) {
        try {
            r.run();
            fail("no member fits");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof NoSuchMethodException);
        }
    }
}
