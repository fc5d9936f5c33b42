/*
 * Stand-in for the maker's base library network-state receiver (not available here): registered
 * at run time for connectivity changes, it tells every observer the current network type.
 */
package com.syezon.android.base.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NetChangeObserver;
import unnamed.NetworkUtil;

public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new CopyOnWriteArrayList<>();
    private static NetStateReceiver receiver;

    public static void registerNetworkStateReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetworkUtil.NetType type = NetworkUtil.NetType.NONE;
        if (info != null && info.isConnected()) {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkUtil.NetType.WIFI : NetworkUtil.NetType.CMNET;
        }
        for (NetChangeObserver observer : observers) {
            observer.onNetChanged(type);
        }
    }
}
