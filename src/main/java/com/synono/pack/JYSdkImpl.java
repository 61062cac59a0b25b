/*
 * Implements the IJYSdk facade that a game calls from its Activity. Each public method checks its
 * arguments and stores the caller's callback in a shared BusEventHandler. It then either forwards
 * the work to an SdkManager or reports a failure by posting a result object on the default Bus,
 * which that handler receives. Init state, login state and the current Activity are static fields,
 * so every instance shares them. Login, pay, submit and account switch check isInitDone first; a
 * login that arrives too early is parked and can be replayed through resumePendingLogin.
 */
package com.synono.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.synono.fxsdk.core.api.IJYSdk;
import com.synono.fxsdk.core.api.JYPayInfo;
import com.synono.fxsdk.core.api.JYSubmitInfo;
import com.synono.fxsdk.core.api.callback.JYCallback;
import com.synono.fxsdk.core.api.callback.JYLogoutCallback;
import com.synono.fxsdk.core.api.callback.JYPayCallback;
import com.synono.fxsdk.core.sdk.ads.JYAds;
import com.synono.fxsdk.framework.xbus.Bus;

public class JYSdkImpl implements IJYSdk {
    public static final String sdkTag = StringDecryptor.decrypt(new byte[] {}, new byte[] {});
    /**
     * Shared by all instances. Every sdk* entry point except sdkLogout, and also
     * setLogoutCallback, logs a notice through it before checking its arguments.
     */
    public static TagLogger logger = TagLoggerFactory.create(StringDecryptor.decrypt(new byte[] {}, new byte[] {}), true);
    /**
     * Gates login, pay, submit and account switch. This class never sets it itself; it changes
     * only through setInitDone.
     */
    public static boolean initDone = false;
    /**
     * Cleared by sdkLogin, sdkLogout and sdkSwitchAccount, and never set to true here. While it is
     * false, sdkPay and sdkSubmitInfo post code 104 instead of doing any work.
     */
    public static boolean loggedIn = false;
    // Set when sdkLogin is called before init has finished; replayed by resumePendingLogin()
    public static boolean loginPending = false;
    /**
     * Created lazily on the first showDialog call and then reused by later calls.
     */
    public LaunchController bootstrap;
    /**
     * Holds the callbacks the caller passes to each operation and receives the results posted on
     * the Bus. It is registered in the constructor and unregistered in sdkOnDestroy or sdkOnStop
     * once the Activity is finishing.
     */
    public BusEventHandler callbackHolder;
    public SdkManager lifecycleHandler;
    /**
     * Written by sdkLogin when init has not finished, and read back by resumePendingLogin. Nothing
     * in this class clears it.
     */
    public Activity pendingActivity;
    /**
     * Set by sdkInit before the permission check, so showDialog and getActivity can see it once
     * the check passes.
     */
    public static Activity currentActivity;
    public JYCallback pendingCallback;

    public JYSdkImpl() {
        callbackHolder = new BusEventHandler(this);
        // The handler is registered before the SdkManager is created, so any event that manager
        // posts during construction already has a receiver.
        Bus.getDefault().register(callbackHolder);

        lifecycleHandler = new SdkManager(this);
    }
    @Override
    public void sdkGameExit(Activity activity, JYCallback exitCallback) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity == null || exitCallback == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        // The callback is stored before exit starts so that the exit result, delivered over the
        // Bus, reaches this caller.
        callbackHolder.setExitContext(exitCallback);
        lifecycleHandler.exit(activity);
    }

    @Override
    public String sdkGetConfig(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        // The activity is only null-checked; the returned text comes from the application-wide
        // config, not from the activity.
        return SdkApplication.getConfig().toString();
    }

    @Override
    public void sdkInit(Activity activity, String appKey, JYCallback initCallback) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity == null || initCallback == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        // Ads stay off when the environment user id is null or equals one of two fixed strings.
        // The id is looked up again for each comparison rather than cached.
        boolean adsDisabled = SdkApplication.getEnvConfig().getUserId() == null || SdkApplication.getEnvConfig().getUserId().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {})) || SdkApplication.getEnvConfig().getUserId().equals(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (!adsDisabled) {
            // Ads get the application context, not the Activity itself, along with ids and
            // settings read from UserInfo and the environment config.
            JYAds.getInstance().initAds(activity.getApplicationContext(), UserInfo.getAppId(), UserInfo.getMid(), DeviceIdHelper.loadOaid(), SdkApplication.getEnvConfig().getExtraParams(), SdkApplication.getEnvConfig().getHeaders(), UserInfo.isLogEnabled());
        }

        currentActivity = activity;
        callbackHolder.setInitContext(initCallback);
        // The app key is stored whether or not the permission check below passes.
        UserInfo.setAppKey(appKey);

        boolean hasDownloadAppHash = false;
        try {
            // A missing or empty stored hash skips the check entirely. When a hash exists and
            // differs from the hash of this package name, the file at the download path is
            // deleted. Any exception is printed and swallowed, so init always goes on to the
            // permission check.
            hasDownloadAppHash = !TextUtils.isEmpty(UserInfo.getDownloadAppHash());
            if (hasDownloadAppHash) {
                if (!UserInfo.getDownloadAppHash().equals(PackageHasher.hash(activity.getPackageName()))) {
                    FileUtils.delete(UserInfo.getDownloadPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If permission is denied, an EventMessage with code 102 is posted to the init callback.
        // If it is granted, showDialog runs, and SdkManager.init is called only after the launch
        // controller finishes.
        PermissionGuard.checkPermission(activity, new PermissionGuard.PermissionCallback() {
            @Override
            public void onDenied() {
                Bus.getDefault().post(EventMessage.create(102, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            }

            @Override
            public void onGranted() {
                triggerDialog(JYSdkImpl.this);
            }
        });
    }

    /**
     * Static bridge used by the anonymous permission callback to reach this instance's showDialog.
     */
    public static void triggerDialog(JYSdkImpl sdk) {
        sdk.showDialog();
    }

    @Override
    public void sdkLogin(Activity activity, JYCallback loginCallback) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));

        if (activity == null || loginCallback == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }

        // Before init, the request is parked and the method returns without storing loginCallback
        // in the handler. Any earlier parked request is overwritten, so only the latest one is
        // replayed.
        if (!isInitDone()) {
            loginPending = true;
            pendingActivity = activity;
            pendingCallback = loginCallback;
            return;
        } else {
            loginPending = false;
        }

        callbackHolder.setLoginContext(loginCallback);
        // The login flag is cleared before the permission check, so a login that is denied still
        // leaves the user logged out.
        setLoggedIn(false);
        PermissionGuard.checkPermission(activity, new PermissionGuard.PermissionCallback() {
            @Override
            public void onDenied() {
                // A denial is reported as LoginResult code 102 through the callback stored just
                // above.
                Bus.getDefault().post(LoginResult.create(102, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            }

            @Override
            public void onGranted() {
                getLifecycleHandler(JYSdkImpl.this).login(activity);
            }
        });
    }

    @Override
    public void sdkLogout(Activity activity) {
        // Takes no callback and does no logging; the activity argument is unused. It clears the
        // stored session, drops the login flag and marks the user as logged out.
        UserInfo.clearSession();
        setLoggedIn(false);
        UserInfo.setLoggedOut(true);
    }

    @Override
    public void sdkOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            // The event goes onto the Bus before SdkManager handles the result, so bus subscribers
            // see it first.
            Bus.getDefault().post(new ActivityResultEvent(requestCode, resultCode, data, activity));
            lifecycleHandler.onActivityResult(activity, requestCode, resultCode, data);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnConfigurationChanged(Activity activity, Configuration newConfig) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onConfigurationChanged(activity, newConfig);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnCreate(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onCreate(activity);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnDestroy(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onDestroy(activity);
            // Teardown happens only when the Activity is finishing. The handler is released and
            // unregistered here and also in sdkOnStop, whichever runs first with isFinishing true.
            if (activity.isFinishing() && callbackHolder != null) {
                callbackHolder.release();
                Bus.getDefault().unregister(callbackHolder);
                return;
            }
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnNewIntent(Activity activity, Intent intent) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onNewIntent(activity, intent);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnPause(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onPause(activity);
            // SdkManager pauses first, then the PauseEvent is posted, and the ads component is
            // told last.
            Bus.getDefault().post(new PauseEvent(activity));
            JYAds.getInstance().onEvPause(activity);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnRestart(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onRestart(activity);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnResume(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onResume(activity);
            // The resumed activity is wrapped and posted so that bus subscribers can reach the
            // foreground Activity.
            Bus.getDefault().post(new ActivityHolder(activity));
            JYAds.getInstance().onEvResume(activity);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnStart(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onStart(activity);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkOnStop(Activity activity) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity != null) {
            lifecycleHandler.onStop(activity);
            if (activity.isFinishing() && callbackHolder != null) {
                callbackHolder.release();
                Bus.getDefault().unregister(callbackHolder);
                return;
            }
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    @Override
    public void sdkPay(Activity activity, JYPayInfo payParams, JYPayCallback payCallback) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity == null || payParams == null || payCallback == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        // The callback is stored before the state checks so that the 104 results posted below
        // reach it. For example, paying before init posts PayResult 104 and returns without any
        // permission prompt.
        callbackHolder.setPayContext(payCallback);
        if (!isInitDone()) {
            Bus.getDefault().post(PayResult.createWithCode(104, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            return;
        }

        if (!isLoggedIn()) {
            Bus.getDefault().post(PayResult.createWithCode(104, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            return;
        }

        // This uses checkPermissionWithDialog, unlike init and login, which call checkPermission.
        PermissionGuard.checkPermissionWithDialog(activity, new PermissionGuard.PermissionCallback() {
            @Override
            public void onDenied() {
                Bus.getDefault().post(PayResult.createWithCode(102, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            }

            @Override
            public void onGranted() {
                // The pay parameters reach SdkManager as the map from toHash, not as the JYPayInfo
                // object.
                getLifecycleHandler(JYSdkImpl.this).pay(activity, payParams.toHash());
            }
        });
    }

    @Override
    public void sdkSubmitInfo(Activity activity, JYSubmitInfo submitInfo, JYCallback submitCallback) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        // Only activity and submitInfo are required here; submitCallback is stored as given.
        if (activity == null || submitInfo == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        callbackHolder.setSubmitContext(submitCallback);
        if (!isInitDone()) {
            Bus.getDefault().post(SubmitResult.createWithCode(104, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            return;
        }
        // Once init is done, a logged-out user gets SubmitResult 104. Otherwise the role data is
        // sent through dispatchEvent without a permission check.
        if (!isLoggedIn()) {
            Bus.getDefault().post(SubmitResult.createWithCode(104, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
        } else {
            lifecycleHandler.dispatchEvent(activity, submitInfo.toHash());
        }
    }

    @Override
    public void sdkSwitchAccount(Activity activity, JYCallback switchCallback) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (activity == null || switchCallback == null) {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
        callbackHolder.setSwitchContext(switchCallback);
        if (!isInitDone()) {
            Bus.getDefault().post(SwitchResult.ofCodeAndMessage(104, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            return;
        }

        // The login flag is dropped before the permission prompt, so after a denial with code 102
        // the user stays logged out until the SdkManager login flow runs again.
        setLoggedIn(false);
        PermissionGuard.checkPermissionWithDialog(activity, new PermissionGuard.PermissionCallback() {
            @Override
            public void onDenied() {
                Bus.getDefault().post(SwitchResult.ofCodeAndMessage(102, StringDecryptor.decrypt(new byte[] {}, new byte[] {})));
            }

            @Override
            public void onGranted() {
                getLifecycleHandler(JYSdkImpl.this).switchAccount(activity);
            }
        });
    }

    @Override
    public void setLogoutCallback(JYLogoutCallback logoutCallback) {
        logger.logNotice(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        if (logoutCallback != null) {
            callbackHolder.setLogoutContext(logoutCallback);
        } else {
            throw new RuntimeException(StringDecryptor.decrypt(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Returns the same static field as getCurrentActivity; both give null until sdkInit has run.
     */
    public static Activity getActivity() {
        return currentActivity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * All of these static accessors lock on the class, so reads and writes through them are
     * serialized across threads.
     */
    public static synchronized void setLoggedIn(boolean loggedIn) {
        JYSdkImpl.loggedIn = loggedIn;
    }
    public static synchronized boolean isInitDone() {
        return initDone;
    }
    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    public static synchronized void setInitDone(boolean done) {
        initDone = done;
    }

    public static synchronized void setLoginPending(boolean pending) {
        loginPending = pending;
    }

    public static synchronized boolean isLoginPending() {
        return loginPending;
    }

    /**
     * Runs sdkLogin again with the parked arguments. If init still has not finished, the request
     * is parked again; otherwise sdkLogin clears loginPending and carries on normally.
     */
    public void resumePendingLogin() {
        if (pendingActivity != null && pendingCallback != null) {
            sdkLogin(pendingActivity, pendingCallback);
        }
    }

    public final void showDialog() {
        if (bootstrap == null) {
            bootstrap = new LaunchController();
        }
        // The controller starts with currentActivity, which can be null if sdkInit has never run.
        bootstrap.start(currentActivity, new LaunchController.FinishListener() {
            @Override
            public void onFinish() {
                // getActivity is read when the controller finishes, not when it starts, so a later
                // sdkInit with another Activity changes which Activity gets initialized.
                getLifecycleHandler(JYSdkImpl.this).init(getActivity());
            }
        });
    }

    /**
     * Static accessor that lets the anonymous callbacks reach this instance's SdkManager.
     */
    public static SdkManager getLifecycleHandler(JYSdkImpl o) {
        return o.lifecycleHandler;
    }

}
