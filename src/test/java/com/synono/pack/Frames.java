package com.synono.pack;

/** Test support: checks where in the program an exception was thrown (its own or a cause's stack). */
final class Frames {
    static void assertThrownIn(Throwable t, String classDotMethod) {
        for (Throwable c = t; c != null; c = c.getCause()) {
            for (StackTraceElement e : c.getStackTrace()) {
                String name = e.getClassName();
                if ((name.substring(name.lastIndexOf('.') + 1) + "." + e.getMethodName()).equals(classDotMethod)) {
                    return;
                }
            }
        }
        throw new AssertionError(classDotMethod + " is not where " + t + " came from", t);
    }
}
