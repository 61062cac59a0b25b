package com.synono.pack;

public interface AppLifecycle extends AppDelegate {
}
