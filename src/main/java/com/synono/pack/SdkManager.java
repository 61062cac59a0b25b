/*
 * Routes game-facing SDK calls (init, login, pay, account switch, event submission, exit and
 * Activity lifecycle) to one SdkInterface implementation chosen in the constructor. In the debug
 * process that implementation is GameSdkAdapter, and ad loading through AdLoader is also driven
 * here. Otherwise the class named in the environment config is created reflectively. The
 * implementation is registered on the xbus Bus at construction and unregistered in onDestroy, or
 * in onStop when the Activity is finishing.
 */
package com.synono.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.synono.fxsdk.core.open.OpenBean;
import com.synono.fxsdk.core.open.event.OExitEv;
import com.synono.fxsdk.core.sdk.ads.JYAds;
import com.synono.fxsdk.framework.xbus.Bus;

import java.util.HashMap;

/**
 * 1.SdkManager管理类，封装方法传递调用到统一出口，也相当于一个中介
 */
public class SdkManager {

    /**
     * Recreated on every pay call outside the debug process.
     */
    public RequestHandler payRequester;

    /**
     * Replaced by every pay that takes the PayHelper route.
     */
    public PayHelper payHelper;

    /**
     * Registered only by init in the debug process. Coming to the foreground restarts retried ad
     * loading only when an AdLoader exists and the user is logged in. Going to the background
     * stops loading whenever an AdLoader exists.
     */
    public ActivityObserverHub.ActivityObserver statusListener = new ActivityObserverHub.ActivityObserver() {
        @Override
        public void onForeground() {
            JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (AdLoader.getInstance() == null) {
                return;
            }
            if (!JYSdkImpl.isLoggedIn()) {
                return;
            }
            AdLoader.getInstance().startRetryLoading();

        }

        @Override
        public void onBackground() {
            JYSdkImpl.logger.log(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            if (AdLoader.getInstance() == null) {
                return;
            }
            AdLoader.getInstance().stopLoading();


        }
    };

    public JYSdkImpl sdk;

    public SdkInterface sdkImpl;

    public SdkManager(JYSdkImpl sdk) {
        this.sdk = sdk;

        if (SdkApplication.isDebugProcess()) {
            //初始化游戏方接口实现类
            sdkImpl = new GameSdkAdapter();
        } else {
            //初始化sdk接口实现类
            sdkImpl = createSdkImpl();
        }
        //初始化接口实现类为xbus事件总线实例
        Bus.getDefault().register(sdkImpl);
    }

    /**
     * 1.init初始化
     */
    public void init(Activity activity) {
        // In the debug process, init needs AdLoader.getInstance() to be non-null and attaches the
        // lifecycle observer; the implementation's init runs in both modes.
        if (SdkApplication.isDebugProcess()) {
            AdLoader.getInstance().setActivity(activity);
            ActivityObserverHub.get(activity).register(statusListener);
        }
        sdkImpl.init(activity);
    }


    /**
     * 2.登录
     */
    public void login(Activity activity) {
        // Retried ad loading is stopped before the login flow starts, as it is in switchAccount.
        if (SdkApplication.isDebugProcess()) {
            AdLoader.getInstance().stopRetryLoading();
        }
        sdkImpl.login(activity);
    }


    /**
     * 3.各常见生命周期方法调用，转发生命周期方法处理逻辑到sdk实现类
     */
    public void onStart(Activity activity) {
        sdkImpl.onStart(activity);
    }

    public void onCreate(Activity activity) {
        sdkImpl.onCreate(activity);
    }

    public void onPause(Activity activity) {
        sdkImpl.onPause(activity);
    }

    public void onDestroy(Activity activity) {
        sdkImpl.onDestroy(activity);
        if (sdkImpl != null)
            Bus.getDefault().unregister(sdkImpl);
    }

    public void onRestart(Activity activity) {
        sdkImpl.onRestart(activity);
    }

    public void onResume(Activity activity) {
        sdkImpl.onResume(activity);
    }

    public void onStop(Activity activity) {
        sdkImpl.onStop(activity);

        // Unregisters as soon as a finishing Activity stops, so Bus events stop arriving before
        // onDestroy; onDestroy unregisters again.
        if (sdkImpl != null && activity != null && activity.isFinishing()) {
            Bus.getDefault().unregister(sdkImpl);
        }
    }

    /**
     * 4.pay支付操作逻辑
     */
    public void pay(final Activity activity, final HashMap<String, String> params) {
        // In the debug process, ad loading pauses if an AdLoader exists and the user is logged in,
        // and PayHelper handles the order directly.
        if (SdkApplication.isDebugProcess()) {
            if (AdLoader.getInstance() != null && JYSdkImpl.isLoggedIn()) {
                AdLoader.getInstance().stopLoading();
            }
            payHelper = new PayHelper();
            payHelper.start(activity, params);

        } else {
            payRequester = new RequestHandler();
            // A non-empty prePay value from the implementation is added to params under a fixed
            // key before the request is made; the caller's map is changed in place.
            String cacheB = prePay(activity);
            if (!TextUtils.isEmpty(cacheB)) {
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), cacheB);
            }

            if (payRequester == null) {
                payRequester = new RequestHandler();
            }
            // The request result picks the pay route. If the returned map contains a particular
            // key, PayHelper handles the order; otherwise the implementation's own pay is called
            // with the same params.
            payRequester.init(activity, params, new RequestHandler.DataCallback() {
                @Override
                public void onResult(HashMap<String, String> data) {
                    if (data.containsKey(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        payHelper = new PayHelper();
                        payHelper.start(activity, params);
                    } else {
                        sdkImpl.pay(activity, params);
                    }
                }
            });
        }

    }


    /**
     * 5.switchAccout登录切换
     */
    public void switchAccount(Activity activity) {
        if (SdkApplication.isDebugProcess()) {
            AdLoader.getInstance().stopRetryLoading();
        }
        /*SdkImpl 中的switchAccount方法处理交互
         */
        sdkImpl.switchAccount(activity);
    }

    /**
     * 6.dispatchEvent 事件传递
     */
    public void dispatchEvent(Activity activity, HashMap<String, String> data) {
        // Each user field is copied from data into UserInfo before any branching; a missing key
        // passes null to its setter.
        UserInfo.setCacheC(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        UserInfo.setUserEmailCache(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

        UserInfo.setCacheB(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

        UserInfo.setNickname(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

        UserInfo.setCachedJson(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

        UserInfo.setExpireTime(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        UserInfo.setDeviceMac(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        UserInfo.setFlagB(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        UserInfo.setDeviceNameCache(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        UserInfo.setDeviceSerialCache(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        UserInfo.setPendingCode(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
        UserInfo.setChannelId(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));

        UserInfo.setPassword(data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{})));


        // The event type must be present, because a null value makes hashCode throw
        // NullPointerException.
        String eventType = data.get(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        //按事件类型确定上报序号
        int index;
        // Maps the event type to an index in two steps: the hashCode picks a case and equals
        // confirms it. A different string with a colliding hash, or any unrecognized type, gets
        // -1.
        switch (eventType.hashCode()) {
            case -2132104613:
                if (eventType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case -2123122128:
                if (eventType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            case -858416406:
                if (eventType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 404175987:
                if (eventType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 1023368466:
                if (eventType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 1896387103:
                if (eventType.equals(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }

        // Index n starts RetryHelper with stage n+1; for example, index 2 gives
        // RetryHelper.start(data, 3), and index -1 starts nothing. Index 0 also starts ad loading
        // when logged in within the debug process, and index 1 also reports role creation to
        // JYAds. submitInfo runs for every event.
        switch (index) {
            case 0:
                if (JYSdkImpl.isLoggedIn() && SdkApplication.isDebugProcess()) {
                    AdLoader.getInstance().startLoading();
                }
                RetryHelper.start(data, 1);
                break;

            case 1:
                RetryHelper.start(data, 2);
                JYAds.getInstance().onRoleCreate(activity, UserInfo.getAppId(), UserInfo.getUserEmailCache());
                break;

            case 2:
                RetryHelper.start(data, 3);
                break;

            case 3:
                RetryHelper.start(data, 4);
                break;

            case 4:
                RetryHelper.start(data, 5);
                break;

            case 5:
                RetryHelper.start(data, 6);
                break;
        }
        sdkImpl.submitInfo(activity, data);
    }

    /**
     * 7.pay前置处理
     */
    public final String prePay(Activity activity) {
        // Its result is merged into the pay parameters by pay.
        return sdkImpl.prePay(activity);
    }


    /**
     * 8.exit退出游戏
     */
    public void exit(Activity activity) {
        // The implementation's exit flow runs for one configured channel, or for any channel once
        // init has completed; otherwise a local confirm dialog is shown.
        if (SdkApplication.getEnvConfig().getChannel().equals(
                StringDecryptor.decrypt(new byte[]{}, new byte[]{}))
                || JYSdkImpl.isInitDone()) {//已经初始化
            sdkImpl.exitGame(activity);
        } else {//没有初始化
            showExitDialog(activity);
        }
    }

    /**
     * 9.sdkOnActivityResult 交互
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdkImpl.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * 10.onNewIntent 交互
     */
    public void onNewIntent(Activity activity, Intent intent) {
        sdkImpl.onNewIntent(activity, intent);
    }

    /**
     * 敏感权限
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        sdkImpl.sdkOnRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 11.onConfigurationChanged 屏幕方向等变化
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        sdkImpl.onConfigurationChanged(activity, newConfig);
    }

    /*初始化接口实现类
     */
    public final SdkInterface createSdkImpl() {
        //加载对应的实现类
        return (SdkInterface) JsBridge.loadClass(SdkApplication.getEnvConfig().getSdkClassName())
                .withArgs(new Object[]{OpenBean.init(SdkApplication.getConfig(), SdkApplication.getEnvConfig())})
                .create();
    }

    /**
     * A non-cancelable confirm dialog used for exit before init. Confirm posts a success event and
     * Cancel posts a failure with code 105. The event type is ApiResult in the debug process and
     * OExitEv otherwise, so Bus listeners receive the answer.
     */
    public final void showExitDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context))
                .setCancelable(false)

                .setPositiveButton(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (SdkApplication.isDebugProcess()) {
                                    Bus.getDefault().post(ApiResult.empty());
                                } else {
                                    Bus.getDefault().post(OExitEv.getSucc());
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), context),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (SdkApplication.isDebugProcess()) {
                                    Bus.getDefault().post(ApiResult.create(105, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                                } else {
                                    Bus.getDefault().post(OExitEv.getFail(105, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                                }
                                dialog.dismiss();
                            }
                        }).show();
    }
}
