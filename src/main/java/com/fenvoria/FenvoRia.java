package com.fenvoria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fenvoria.utils.CalviFenLog;

public class FenvoRia {
    private static final FenvoRia instance = new FenvoRia();

    public static FenvoRia getInstance() {
        return instance;
    }

    /**
     * App-wide receiver for the system's network change broadcast; it only logs what it gets.
     */
    public void registerGlobalReceiver(Context context) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CalviFenLog.d("FenvoRia", "onReceive " + intent.getAction());
            }
        }, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
