/*
 * Static locator for app-wide singletons: the Application, a TaskExecutor, an ApiClient, an
 * ImageManager and a ViewInjection, each kept in a static field of GlobalState. The outer getters
 * for ApiClient, ImageManager and ViewInjection first check the GlobalState field. When it is null
 * they call an init routine on another class, then read the field again, so those routines are
 * expected to store their instance through the GlobalState setters. getApplication falls back to
 * reflection when nothing is stored. getNetworkClient does no lazy setup and returns null until
 * setNetworkClient has run.
 */
package com.synono.pack;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class AppProvider {
    /**
     * When no Application is stored, a class and a no-argument static method, both named by
     * decrypted strings, are looked up. The method is invoked with a null receiver, and its result
     * is cast to Context, wrapped in a ProxyApplication and stored for later calls. Any failure on
     * the way, including a failed cast, becomes a RuntimeException with a decrypted message, and
     * the original cause is not attached.
     */
    public static Application getApplication() {
        if (GlobalState.getApplication() == null) {
            try {
                Class cls = Class.forName(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                Method m = cls.getDeclaredMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                GlobalState.setApplication(new ProxyApplication((Context) m.invoke(null)));
            } catch (Throwable th) {
                throw new RuntimeException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return GlobalState.getApplication();
    }

    /**
     * Only attaches the given Context as its base, so Context calls on this object delegate to it;
     * no Application lifecycle callbacks are run for it.
     */
    public static class ProxyApplication extends Application {
        public ProxyApplication(Context base){
            this.attachBaseContext(base);
        }
    }

    public static class GlobalState {
        public static boolean debugEnabled;

        public static TaskExecutor networkClient;

        public static ViewInjection viewInjector;

        public static ImageManager imageManager;

        public static Application application;
        public static ApiClient apiClient;

        public static boolean isDebugEnabled() {
            return debugEnabled;
        }
        public static Application getApplication() {
            return application;
        }
        public static TaskExecutor getNetworkClient() {
            return networkClient;
        }
        public static ApiClient getApiClient() {
            return apiClient;
        }
        public static ViewInjection getViewInjector() {
            return viewInjector;
        }
        public static ImageManager getImageManager() {
            return imageManager;
        }

        public static Application setApplication(Application app){
            application = app;
            return app;
        }

        /**
         * NetworkClientSetup.initialize runs first. The Application is then stored only if none is
         * set, so one already placed by setApplication or by the reflective fallback is kept,
         * whereas setApplication overwrites.
         */
        public static void initApplication(Application application){
            NetworkClientSetup.initialize();
            if (GlobalState.application == null){
                GlobalState.application = application;
            }
        }

        public static void setDebugEnabled(boolean enabled) {
            debugEnabled = enabled;
        }

        /**
         * The first non-null client wins; once set, later calls are ignored, but a null argument
         * leaves the slot open.
         */
        public static void setNetworkClient(TaskExecutor client) {
            if (networkClient == null)
                networkClient = client;
        }

        public static void setApiClient(ApiClient client) {
            apiClient = client;
        }

        public static void setImageManager(ImageManager manager) {
            imageManager = manager;
        }

        public static void setViewInjector(ViewInjection injector) {
            viewInjector = injector;
        }

        /**
         * Replaces the process-wide default used by every HttpsURLConnection created afterwards,
         * not only the ones this code makes.
         */
        public static void setHostnameVerifier(HostnameVerifier verifier) {
            HttpsURLConnection.setDefaultHostnameVerifier(verifier);
        }
    }

    public static ApiClient getApiClient(){
        if (GlobalState.getApiClient() == null)
            RequestService.initialize();
        return GlobalState.getApiClient();
    }

    public static ImageManager getImageManager(){
        if (GlobalState.getImageManager() == null)
            ImageLoader.init();
        return GlobalState.getImageManager();
    }

    public static boolean isDebugEnabled(){
        return GlobalState.isDebugEnabled();
    }

    public static ViewInjection getViewInjector(){
        if (GlobalState.getViewInjector() == null)
            ViewInjector.init();
        return GlobalState.getViewInjector();
    }

    public static TaskExecutor getNetworkClient(){
        return GlobalState.getNetworkClient();
    }

    /**
     * Builds a Database from the config through DatabaseImpl.create; no GlobalState field is read
     * or set.
     */
    public static Database newRequest(Database.DbConfig config){
        return DatabaseImpl.create(config);
    }
}
