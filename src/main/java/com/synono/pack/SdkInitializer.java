/*
 * Sets up global SDK state from an Application. It stores the context first, then applies one
 * debug flag to hostname verification, debug mode, the event bus, WebView SSL handling and
 * logging. The one-argument init uses DEBUG, which is false.
 */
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
            // A verifier is installed only in debug mode, and it returns true for every hostname
            // and session.
            AppProvider.GlobalState.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
        AppProvider.GlobalState.setDebugEnabled(debugUrl);
        Bus.getDefault().setDebug(debugUrl);
        UrlWebViewClient.setIgnoreSslErrors(debugUrl);
        setupLogging(debugUrl);
    }

    public static void setupLogging(boolean debug) {
        if (debug) {
            // Logging is added only in debug mode: an EventLogger tagged with BASE_URL that shows
            // thread info and five method frames.
            LogFormatter formatter = LogFormatter.newBuilder().showThreadInfo(true).methodCount(5).tag(BASE_URL).build();
            LogFacade.addAdapter(new EventLogger(formatter));
        }
    }
}
