package com.synono.pack;

public class InstrumentationInstaller {

    // 树中没有可安装的 Instrumentation 实现，此处不做处理
    public static void install() {
    }
}
