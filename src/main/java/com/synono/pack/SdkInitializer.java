package com.synono.pack;

import android.app.Application;

import com.synono.fxsdk.framework.xbus.Bus;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class SdkInitializer {
    public static final String BASE_URL = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    public static final boolean DEBUG = false;

    public static void init(Application app) {
        init(app, DEBUG);
    }

    public static void init(Application app, boolean debugUrl) {
        AppContextHolder.init(app);
        AppProvider.GlobalState.initApplication(app);
        if (debugUrl) {
            AppProvider.GlobalState.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String str, SSLSession sSLSession) {
                    return true;
                }
            });
        }
        AppProvider.GlobalState.setDebugEnabled(debugUrl);
        Bus.getDefault().setDebug(debugUrl);
        UrlWebViewClient.setIgnoreSslErrors(debugUrl);
        setupNetwork(debugUrl);
    }

    public static void setupNetwork(boolean z) {
        if (z) {
            LogFormatter config = LogFormatter.newBuilder().showThreadInfo(true).methodCount(5).tag(BASE_URL).build();
            LogFacade.addAdapter(new EventLogger(config));
        }
    }
}
