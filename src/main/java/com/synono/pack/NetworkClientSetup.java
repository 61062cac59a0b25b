package com.synono.pack;

public final class NetworkClientSetup {

    public static void initialize() {
        AppProvider.GlobalState.setNetworkClient(new TaskDispatcher());
    }
}
