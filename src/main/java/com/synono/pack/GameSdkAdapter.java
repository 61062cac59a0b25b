package com.synono.pack;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.synono.fxsdk.core.open.event.OExitEv;
import com.synono.fxsdk.core.open.event.OInitEv;
import com.synono.fxsdk.core.open.event.OLoginEv;
import com.synono.fxsdk.core.open.event.OLogoutEv;
import com.synono.fxsdk.core.open.event.OPayEv;
import com.synono.fxsdk.core.open.event.OSwitchEv;
import com.synono.fxsdk.framework.xbus.Bus;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

import java.util.HashMap;

/**
 * SDK自有的接口实现：登录、支付、退出、悬浮球；把各页面的结果转成 BusEventHandler 接收的事件
 */
public class GameSdkAdapter implements SdkInterface {

    public LoginFlow loginFlow = new LoginFlow();
    public FloatingBallController floatBall;

    @Override
    public void init(Activity activity) {
        Bus.getDefault().post(EventMessage.create(JsonPayload.create().toJson()));
    }

    @Override
    public void login(Activity activity) {
        loginFlow.startLogin(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        loginFlow.startLoginFromGame(activity);
    }

    @Override
    public void pay(Activity activity, HashMap<String, String> params) {
        new PayHelper().start(activity, params);
    }

    @Override
    public String prePay(Activity activity) {
        return null;
    }

    @Override
    public void submitInfo(Activity activity, HashMap<String, String> data) {
        // 上报已由 SdkManager.dispatchEvent 发出，结果 SubmitResult 由 RetryCallback 发送
    }

    @Override
    public void exitGame(Activity activity) {
        ConfirmDialog.showDialog(activity, new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                Bus.getDefault().post(ExitResult.createEmpty());
            }

            @Override
            public void onCancel() {
                Bus.getDefault().post(ExitResult.create(105, StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        floatBall = new FloatingBallController(activity);
        Bus.getDefault().register(floatBall);
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        floatBall.onShow();
    }

    @Override
    public void onPause(Activity activity) {
        floatBall.onHide();
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        Bus.getDefault().unregister(floatBall);
        floatBall.release();
        loginFlow.release();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void sdkOnRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        floatBall.onConfigurationChanged(newConfig);
    }

    // 登录成功后显示悬浮球
    @BusReceiver
    public void onLogin(LoginResult event) {
        if (event.getStatus() == 0) {
            Bus.getDefault().post(StatusCode.lowLevel());
        }
    }

    @BusReceiver
    public void onOpenLogin(OLoginEv event) {
        Bus.getDefault().post(new LoginResult(event));
    }

    @BusReceiver
    public void onSwitch(ReportItem item) {
        postSwitch(new SwitchResult(item));
    }

    @BusReceiver
    public void onOpenSwitch(OSwitchEv event) {
        postSwitch(new SwitchResult(event));
    }

    public final void postSwitch(SwitchResult result) {
        Bus.getDefault().post(result);
        if (result.getRet() == SwitchResult.STATUS_SUCCESS) {
            Bus.getDefault().post(StatusCode.lowLevel());
        }
    }

    // 悬浮球菜单/绑定页的切换账号：隐藏悬浮球，通知游戏注销
    @BusReceiver
    public void onSwitchRequest(Marker marker) {
        Bus.getDefault().post(StatusCode.highLevel());
        Bus.getDefault().post(new EmptyPlaceholder());
    }

    @BusReceiver
    public void onPay(PayDialogResult result) {
        Bus.getDefault().post(new PayResult(result));
    }

    @BusReceiver
    public void onExit(ApiResult result) {
        Bus.getDefault().post(new ExitResult(result));
    }

    @BusReceiver
    public void onOpenExit(OExitEv event) {
        Bus.getDefault().post(new ExitResult(event));
    }

    @BusReceiver
    public void onOpenPay(OPayEv event) {
        Bus.getDefault().post(new PayResult(event));
    }

    @BusReceiver
    public void onOpenInit(OInitEv event) {
        if (event.getRet() == 0) {
            Bus.getDefault().post(EventMessage.create(JsonPayload.create().toJson()));
        } else {
            Bus.getDefault().post(EventMessage.create(event.getInitCode(), event.getInitMsg()));
        }
    }

    @BusReceiver
    public void onOpenLogout(OLogoutEv event) {
        Bus.getDefault().post(new EmptyPlaceholder());
    }
}
