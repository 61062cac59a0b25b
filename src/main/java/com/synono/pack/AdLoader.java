package com.synono.pack;

import android.app.Activity;

/**
 * 在线时长计时：登录返回的时限到达后弹出不可关闭的提示（TextDialog 10秒后发送结束事件）
 */
public class AdLoader implements RepeatTimer.TimerCallback {

    public static AdLoader instance;
    public RepeatTimer timer;
    public Activity activity;
    // 秒（LoginFlow 传入 分钟 * 60）
    public int timeout;

    public static synchronized AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTimeoutMs(int timeout) {
        this.timeout = timeout;
    }

    // 进入游戏开始计时
    public void startLoading() {
        if (timeout <= 0) {
            return;
        }
        stopRetryLoading();
        timer = new RepeatTimer().startPeriodic(timeout).setCallback(this);
        timer.resumeTimer();
    }

    // 退到后台暂停
    public void stopLoading() {
        if (timer != null) {
            timer.pauseTimer();
        }
    }

    // 回到前台继续
    public void startRetryLoading() {
        if (timer != null) {
            timer.resumeTimer();
        }
    }

    // 登录/切换账号时停止
    public void stopRetryLoading() {
        if (timer != null) {
            timer.stopTimer();
            timer = null;
        }
    }

    @Override
    public void onTimer(RepeatTimer timer) {
        TextDialog.show(activity, StringDecryptor.decrypt(new byte[]{}, new byte[]{}), false, null);
    }
}
