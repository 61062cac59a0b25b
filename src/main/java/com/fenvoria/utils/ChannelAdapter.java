package com.fenvoria.utils;

import com.fenvoria.baseAdapter.BaseActivityAdapter;
import com.fenvoria.baseAdapter.BaseUserAdapter;
import com.fenvoria.sdkadapter.demo.UserAdapter;

/**
 * 渠道适配: creates and keeps the shell's adapters.
 */
public class ChannelAdapter {
    private static final ChannelAdapter instance = new ChannelAdapter();
    private final BaseActivityAdapter activityAdapter = new BaseActivityAdapter();
    private final BaseUserAdapter userAdapter = new UserAdapter();

    public static ChannelAdapter getInstance() {
        return instance;
    }

    public BaseActivityAdapter adapterActivity() {
        return activityAdapter;
    }

    public BaseUserAdapter adapterUser() {
        return userAdapter;
    }
}
