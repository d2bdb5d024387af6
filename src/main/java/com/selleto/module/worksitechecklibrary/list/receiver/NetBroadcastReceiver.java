/*
 * Forwards each broadcast it receives to one listener as a fresh connection check.
 */
package com.selleto.module.worksitechecklibrary.list.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selleto.lib.common.utils.NetUtils;

/**
 * Registered for connectivity changes; tells the listener whether the device is now connected.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private NetConnectListener netConnectListener;

    public void setNetConnectListener(NetConnectListener netConnectListener) {
        this.netConnectListener = netConnectListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not read, so every delivered broadcast triggers a new
        // check through NetUtils; with no listener set, the broadcast is dropped.
        if (netConnectListener != null) {
            netConnectListener.onNetConnect(NetUtils.isConnected(context));
        }
    }

    public interface NetConnectListener {
        void onNetConnect(boolean connect);
    }
}
