/*
 * Application delegate that holds an OpenBean and passes two channel flags into SDK state.
 * Agreeing to the privacy prompt records agreement in UserInfo, and the splash flag sets
 * SdkApplication's foreground state. All four lifecycle hooks are empty.
 */
package com.synono.fxsdk.core.open;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.synono.pack.UserInfo;
import com.synono.pack.AppDelegate;
import com.synono.pack.SdkApplication;

public class OpenAPP implements AppDelegate {

    public OpenBean pBean = null;

    public OpenAPP(OpenBean pBean) {
        this.pBean = pBean;
    }

    /**
     * 开放渠道的隐私政策
     * */
    public void channelShowPrivacy(boolean isShow){
        // Only true records agreement; false leaves any earlier stored value unchanged.
        if(isShow){
            UserInfo.setPrivacyAgreed(1);
        }
    }

    public void channelShowSplash(boolean isShow){
        SdkApplication.setForeground(isShow);
    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void attachBaseContext(Application application, Context context) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }
}
