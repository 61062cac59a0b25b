package com.synono.pack;

import android.app.Dialog;

import com.synono.fxsdk.core.sdk.ads.JYAds;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

/**
 * 接收SDK事件的分发
 */


public class BusEventHandler {

    public boolean adDismissed; // 标记广告是否已关闭
    public NoticeWebDialog dialog;
    public JYSdkImpl host;

    public Object loginContext;
    public Object splashContext;
    public Object payContext;
    public Object shareContext;
    public Object logoutContext;
    public Object exitContext;
    public Object feedbackContext;


    public BusEventHandler(JYSdkImpl host) {
        this.adDismissed = false;
        this.host=host;
    }

    public void setExitContext(Object context) {
        this.exitContext=null;
        this.exitContext=context;
    }

    public void setLoginContext(Object context) {
        this.loginContext=null;
        this.loginContext = context;
        this.adDismissed = false;
    }

    public void setPayContext(Object context) {
        this.payContext=null;
        this.payContext = context;
    }

    public void setShareContext(Object context) {
        this.splashContext=null;
        this.splashContext=context;
    }

    public void setFeedbackContext(Object context) {
        this.feedbackContext=null;
        this.feedbackContext = context;
    }

    public void setLogoutContext(Object context) {
        this.logoutContext=null;
        this.logoutContext = context;
    }

    public void setSplashContext(Object context) {
        this.shareContext=null;
        this.shareContext=context;
    }

    public void release(){
        this.loginContext=null;
        this.splashContext=null;
        this.payContext=null;
        this.shareContext=null;
        this.logoutContext=null;
        this.exitContext=null;
        this.feedbackContext=null;
        Dialog currentDialog = dialog;
        if(currentDialog!=null&&currentDialog.isShowing()){
            dialog.dismiss();
        }
        this.host=null;
    }

    @BusReceiver
    public void onLoginResult(EventMessage evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());

        if (this.loginContext == null)
            return;

        LaunchController.setStarted(false);
        if (evtMsg.getStatus() == 0) {
            JYAds.getInstance().onEvActive(JYSdkImpl.getCurrentActivity());  // 激活统计
            if (!this.adDismissed) {
                JsBridge.of(this.loginContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getData()});
            }
            JYSdkImpl.setInitDone(true);
            if(JYSdkImpl.isLoginPending()&&host!=null){
                host.resumePendingLogin();
                JYSdkImpl.setLoginPending(false);
            }
        } else {
            JsBridge.of(this.loginContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getErrorCode()), evtMsg.getMessage()});
        }
    }

    @BusReceiver
    public void onAdClosed(JsonPayload evtObj) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtObj.toString());
        if (this.loginContext == null) {
            return;
        }

        this.adDismissed = true;
        JsBridge.of(this.loginContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtObj.toJson()});
    }

    @BusReceiver
    public void onPayResult(LoginEventFactory evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.payContext == null) {
            return;
        }
        if (evtMsg.getStatus() == 0) {
            JYSdkImpl.setPaying(true);
            JsBridge.of(this.payContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getData()});
        } else {
            JsBridge.of(this.payContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getErrorCode()), evtMsg.getMessage()});
        }
    }

    @BusReceiver
    public void onShareResult(SwitchResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.shareContext == null) {
            return;
        }
        if (evtMsg.getRet() == 0) {
            JYSdkImpl.setPaying(true);
            JsBridge.of(this.shareContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getUserInfo()});
        } else {
            JsBridge.of(this.shareContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getSwitchCode()), evtMsg.getSwitchMsg()});
        }
    }

    @BusReceiver
    public void onSplashDismissed(EmptyPlaceholder evtObj) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (this.splashContext == null) {
            return;
        }
        JYSdkImpl.setPaying(false);
        JsBridge.of(this.splashContext).invokeWithoutArgs(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @BusReceiver
    public void onLogoutResult(PayResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.logoutContext == null) {
            return;
        }

        if (evtMsg.getRet() == 0) {
            JsBridge.of(this.logoutContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(107), evtMsg.getPayInfo()});
        } else {
            JsBridge.of(this.logoutContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getPayCode()), evtMsg.getPayMsg()});
        }
    }

    @BusReceiver
    public void onExitResult(ExitResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.exitContext == null) {
            if (JYSdkImpl.getCurrentActivity() != null) {
                JYSdkImpl.getCurrentActivity().finish();
                System.exit(1);
            }
            return;
        }

        if (evtMsg.getRet() == 0) {
            JsBridge.of(this.exitContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getExitInfo()});
        } else {
            JsBridge.of(this.exitContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getExitCode()), evtMsg.getExitMsg()});
        }
    }

    @BusReceiver
    public void onFeedbackResult(PayOutcome evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.feedbackContext == null) {
            return;
        }

        if (evtMsg.getState() == 0) {
            JsBridge.of(this.feedbackContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getInfo()});
        } else {
            JsBridge.of(this.feedbackContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getCode()), evtMsg.getMsg()});
        }
    }
}
