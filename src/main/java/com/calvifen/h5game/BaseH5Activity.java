package com.calvifen.h5game;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.fenvoria.utils.AppConfig;
import com.fenvoria.utils.ChannelAdapter;

public class BaseH5Activity extends Activity implements View.OnClickListener {
    public static BaseH5Activity main;
    protected String[] permissions = {};
    protected View imgLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //申请Android权限
        if (permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1);
        }
        initView();
        if (waitForSdk()) {
            // goInit is called by the user adapter once the SDK init succeeds
            ChannelAdapter.getInstance().adapterUser().initSDK(this);
        } else {
            goInit();
        }
    }

    protected void initView() {
    }

    protected boolean waitForSdk() {
        return false;
    }

    //加载配置里的游戏地址
    public void goInit() {
        loadGame(AppConfig.getInstance().getConfigValue("game_url"));
    }

    public void loadGame(String url) {
    }

    public void sendJS(String funName, String json) {
    }

    public void reload() {
        goInit();
    }

    public void addLoginButtonListener() {
    }

    //登录按钮
    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        ChannelAdapter.getInstance().adapterUser().onLogin(this);
    }

    @Override
    public void onBackPressed() {
        if (ChannelAdapter.getInstance().adapterUser().showSelfExit()) {
            ChannelAdapter.getInstance().adapterUser().onExit(this);
        } else {
            super.onBackPressed();
        }
    }
}
