package com.talvalio.manager_common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Wraps one connectivity broadcast receiver and forwards the active network type to a single
 * listener.
 */
public class NetManager {
    public Context context;
    private NetChangeReceiver receiver;
    private NetStateListener listener;

    public NetManager(Context context) {
        this.context = context;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Registers at most once: a non-null receiver skips registration. Exceptions from
     * registerReceiver are printed, not thrown.
     */
    public void register() {
        try {
            if (receiver == null) {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                receiver = new NetChangeReceiver();
                context.registerReceiver(receiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    /**
     * Unregistering a receiver this context does not hold throws, and that is swallowed here.
     */
    public void unregister() {
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class NetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener the broadcast is dropped before the system service lookup.
            if (listener == null) {
                return;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null or unavailable active network counts as disconnected. Types other than wifi
            // and mobile only log, and the listener is not called.
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    //wifi连接
                    listener.onWifi();
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 移动网络
                    listener.onMobile();
                } else {
                    Log.i("TAG", "其他网络");
                }
            } else {
                listener.onDisconnected();
            }
        }
    }


    public interface NetStateListener {
        void onWifi();

        void onMobile();

        void onDisconnected();
    }
}
