/*
 * Sorts connectivity into one of four int states on each broadcast and keeps the result in static
 * fields, so callers can read it through isWifi, isMobile or getState without a receiver instance.
 * onReceive works out the state from the active network and the Wi-Fi network. It posts a
 * NetworkStateChangedEvent on the default EventBus only when that state differs from the one last
 * posted. The event carries no data, so subscribers read the static state after they receive it.
 */
package com.belvono.starcity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_WIFI = 2;
    public static final int STATE_MOBILE = 3;

    /**
     * Public and mutable; it stays STATE_UNKNOWN until the first broadcast arrives.
     */
    public static int state = STATE_UNKNOWN;

    /**
     * Holds the state last posted, so repeated broadcasts with the same outcome, such as two Wi-Fi
     * notices in a row, post nothing.
     */
    private static int lastState = STATE_UNKNOWN;

    public class NetworkStateChangedEvent {
        public NetworkStateChangedEvent() {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        //判断当前网络是否已经连接
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
            // Wi-Fi wins whenever its own info reports connected; any other connected active
            // network counts as mobile.
            if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
                state = STATE_WIFI;
            } else {
                state = STATE_MOBILE;
            }
        } else {
            state = STATE_DISCONNECTED;
        }

        if (lastState != state) {
            EventBus.getDefault().post(new NetworkStateChangedEvent());
            lastState = state;
        }

    }

    public static boolean isWifi() {
        return state == STATE_WIFI;
    }

    public static boolean isMobile() {
        return state == STATE_MOBILE;
    }

    public static int getState() {
        return state;
    }

}
