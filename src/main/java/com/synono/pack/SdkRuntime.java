package com.synono.pack;

public final class SdkRuntime {
    public static String loginExtra;
}
