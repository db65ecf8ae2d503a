// Stand-in for the OpenVPN library's tunnel core (the library is not served; the tunnel is a device).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

/**
 * Reports the tunnel's state as LocalBroadcastManager broadcasts with the action
 * "connectionState": extra "state" for a change, "duration", "lastPacketReceive", "byteIn" and
 * "byteOut" for a traffic update. No packet is carried, so the traffic stays at zero.
 */
public class l_2 {
    public static final long SETUP_MILLIS = 2000;

    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static Context context;
    /**
     * The config of the last start.
     */
    public static String config;
    public static long connectedAt;

    public static final Runnable connected = new Runnable() {
        @Override
        public void run() {
            connectedAt = SystemClock.elapsedRealtime();
            send(new Intent("connectionState").putExtra("state", "CONNECTED"));
            handler.postDelayed(traffic, 1000);
        }
    };

    public static final Runnable traffic = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
            send(new Intent("connectionState")
                    .putExtra("duration", String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60))
                    .putExtra("lastPacketReceive", "0")
                    .putExtra("byteIn", "↓0 mb/s-0 MB")
                    .putExtra("byteOut", "↑0 mb/s-0 MB"));
            handler.postDelayed(this, 1000);
        }
    };

    public static void start(Context appContext, String startConfig) {
        handler.removeCallbacks(connected);
        handler.removeCallbacks(traffic);
        context = appContext;
        config = startConfig;
        handler.postDelayed(connected, SETUP_MILLIS);
    }

    /**
     * Stops the tunnel and reports "DISCONNECTED", whatever the state.
     */
    public static void d() {
        handler.removeCallbacks(connected);
        handler.removeCallbacks(traffic);
        if (context != null) {
            send(new Intent("connectionState").putExtra("state", "DISCONNECTED"));
        }
    }

    public static void send(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
