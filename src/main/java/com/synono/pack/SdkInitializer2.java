package com.synono.pack;

public final class SdkInitializer2 {

    public static void initialize() {
        AppProvider.GlobalState.setNetworkClient(new TaskDispatcher());
    }
}
