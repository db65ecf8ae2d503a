// Stand-in for the OpenVPN library's start call (the library is not served; the tunnel is a device).
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.l_2;

public class b_2 {

    /**
     * Starts the tunnel with the given config: "CONNECTED" after a short set-up, then a traffic
     * update each second until l_2.d() stops it.
     */
    public static void a(Context context, String config, String country, String user, String pass) throws RemoteException {
        l_2.start(context.getApplicationContext(), config);
    }
}
