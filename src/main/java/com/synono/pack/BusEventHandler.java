/*
 * Receives SDK result events from the bus and forwards each one to the JavaScript side through
 * JsBridge, using the context registered for that kind of call. Each setter stores one context,
 * and each receiver returns early when its context is null, so a result that arrives before its
 * setter or after release is dropped; the exit receiver acts instead in that case. The init
 * receiver also marks init done and resumes a login queued before init finished. The adDismissed
 * flag links the ad-close and init receivers.
 */
package com.synono.pack;


import com.synono.fxsdk.core.sdk.ads.JYAds;
import com.synono.fxsdk.framework.xbus.annotation.BusReceiver;

/**
 * 接收SDK事件的分发
 */


public class BusEventHandler {

    /**
     * Set by onAdClosed and reset by setInitContext; while it is true, a successful init result
     * skips its success callback.
     */
    public boolean adDismissed; // 标记广告是否已关闭
    public NoticeWebDialog dialog;
    public JYSdkImpl host;

    /**
     * onInitResult and onAdClosed pass this context to JsBridge.of; each context field below
     * serves its matching receiver the same way, and null means no caller is waiting.
     */
    public Object initContext;
    public Object logoutContext;
    public Object loginContext;
    public Object switchContext;
    public Object payContext;
    public Object exitContext;
    public Object submitContext;


    /**
     * adDismissed starts false so the first successful init result is reported.
     */
    public BusEventHandler(JYSdkImpl host) {
        this.adDismissed = false;
        this.host=host;
    }

    public void setExitContext(Object context) {
        this.exitContext=null;
        this.exitContext=context;
    }

    /**
     * Clearing adDismissed here means each new init call reports success again, even if an ad was
     * closed in an earlier round.
     */
    public void setInitContext(Object context) {
        this.initContext=null;
        this.initContext = context;
        this.adDismissed = false;
    }

    public void setLoginContext(Object context) {
        this.loginContext=null;
        this.loginContext = context;
    }

    public void setLogoutContext(Object context) {
        this.logoutContext=null;
        this.logoutContext=context;
    }

    public void setSubmitContext(Object context) {
        this.submitContext=null;
        this.submitContext = context;
    }

    public void setPayContext(Object context) {
        this.payContext=null;
        this.payContext = context;
    }

    public void setSwitchContext(Object context) {
        this.switchContext=null;
        this.switchContext=context;
    }

    /**
     * The host is set to null last; onInitResult checks host before resuming a pending login, so a
     * late init event after release does not call it.
     */
    public void release(){
        this.initContext=null;
        this.logoutContext=null;
        this.loginContext=null;
        this.switchContext=null;
        this.payContext=null;
        this.exitContext=null;
        this.submitContext=null;
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        this.host=null;
    }

    @BusReceiver
    public void onInitResult(EventMessage evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());

        if (this.initContext == null)
            return;

        // The launch flag is reset on every init result, success or failure, before the branch.
        LaunchController.setStarted(false);
        if (evtMsg.getStatus() == 0) {
            JYAds.getInstance().onEvActive(JYSdkImpl.getCurrentActivity());  // 激活统计
            // If an ad has already closed, only the success callback is skipped; setInitDone and
            // the pending-login resume still run.
            if (!this.adDismissed) {
                JsBridge.of(this.initContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getData()});
            }
            JYSdkImpl.setInitDone(true);
            // A login requested before init completed is resumed here once, and the pending flag
            // is then cleared so it does not run again.
            if(JYSdkImpl.isLoginPending()&&host!=null){
                host.resumePendingLogin();
                JYSdkImpl.setLoginPending(false);
            }
        } else {
            // A failure passes the error code and message as two arguments, the same shape the
            // other failure branches use.
            JsBridge.of(this.initContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getErrorCode()), evtMsg.getMessage()});
        }
    }

    @BusReceiver
    public void onAdClosed(JsonPayload evtObj) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtObj.toString());
        if (this.initContext == null) {
            return;
        }

        // Recorded before the callback so that a later successful init result skips its own
        // success callback.
        this.adDismissed = true;
        JsBridge.of(this.initContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtObj.toJson()});
    }

    @BusReceiver
    public void onLoginResult(LoginResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.loginContext == null) {
            return;
        }
        if (evtMsg.getStatus() == 0) {
            // The logged-in flag is set before the callback runs; a failed login leaves it
            // unchanged.
            JYSdkImpl.setLoggedIn(true);
            JsBridge.of(this.loginContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getData()});
        } else {
            JsBridge.of(this.loginContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getErrorCode()), evtMsg.getMessage()});
        }
    }

    @BusReceiver
    public void onSwitchResult(SwitchResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.switchContext == null) {
            return;
        }
        // A successful switch also sets logged-in to true; a failure leaves it unchanged.
        if (evtMsg.getRet() == SwitchResult.STATUS_SUCCESS) {
            JYSdkImpl.setLoggedIn(true);
            JsBridge.of(this.switchContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getUserInfo()});
        } else {
            JsBridge.of(this.switchContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getSwitchCode()), evtMsg.getSwitchMsg()});
        }
    }

    @BusReceiver
    public void onLogout(EmptyPlaceholder evtObj) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        if (this.logoutContext == null) {
            return;
        }
        // Clears the logged-in flag, then fires a callback with no arguments.
        JYSdkImpl.setLoggedIn(false);
        JsBridge.of(this.logoutContext).invokeWithoutArgs(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
    }

    @BusReceiver
    public void onPayResult(PayResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.payContext == null) {
            return;
        }

        // STATE_INFO is reported with a fixed code of 107 plus the payment info; any other status
        // passes the result's own code and message.
        if (evtMsg.getRet() == PayResult.STATE_INFO) {
            JsBridge.of(this.payContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(107), evtMsg.getPayInfo()});
        } else {
            JsBridge.of(this.payContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getPayCode()), evtMsg.getPayMsg()});
        }
    }

    @BusReceiver
    public void onExitResult(ExitResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        // With no exit context, finishes the current activity and ends the process with status 1;
        // when no activity is current, nothing happens.
        if (this.exitContext == null) {
            if (JYSdkImpl.getCurrentActivity() != null) {
                JYSdkImpl.getCurrentActivity().finish();
                System.exit(1);
            }
            return;
        }

        if (evtMsg.getRet() == ExitResult.RET_SUCCESS) {
            JsBridge.of(this.exitContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getExitInfo()});
        } else {
            JsBridge.of(this.exitContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getExitCode()), evtMsg.getExitMsg()});
        }
    }

    @BusReceiver
    public void onSubmitResult(SubmitResult evtMsg) {
        JYSdkImpl.logger.debug(StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + evtMsg.toString());
        if (this.submitContext == null) {
            return;
        }

        // STATE_INFO sends only the info object; any other state sends the code and message.
        if (evtMsg.getState() == SubmitResult.STATE_INFO) {
            JsBridge.of(this.submitContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{evtMsg.getInfo()});
        } else {
            JsBridge.of(this.submitContext).invoke(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(evtMsg.getCode()), evtMsg.getMsg()});
        }
    }
}
