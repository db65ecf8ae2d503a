/*
 * Runs the VPN connection flow for the app. A lazily created singleton holds the chosen ServerNode
 * and an int connectionState that other classes read through isConnected and isConnecting. connect
 * checks the network, asks for VPN permission, then reads an OpenVPN config from the app's assets,
 * points its first remote line at the selected server, and hands the text to the library. Progress
 * is posted as EventMessage codes on the EventBus, and the instance also registers itself there to
 * receive events.
 */
package app.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mirevo.asgasfe.base.bean.ServerNode;

import app.ui.base.EventMessage;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.l_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import tradplus.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VpnManager {

    /**
     * Set by the first getInstance call.
     */
    public static VpnManager instance = null;

    public l_2 vpnCore;
    public OpenVPNService vpnService;

    /**
     * Starts as a placeholder node so selectServer can always clear its flag.
     */
    public ServerNode selectedServer;

    /**
     * State 2 is set when a connect attempt starts, state 1 when connect stops early, and
     * isConnected and isConnecting test for 3 and 2.
     */
    public int connectionState = 0;

    public VpnManager() {
        vpnCore = new l_2();
        vpnService = new OpenVPNService();
        selectedServer = new ServerNode("tt", "cc", "192.168.1.9");
        // Registers the instance on the default bus so handlerData can receive posts.
        EventBus.getDefault().register(this);
    }


    public static VpnManager getInstance() {
        if (null == instance) {
            instance = new VpnManager();
        }
        return instance;
    }

    /**
     * @description:判断网络连接是否可用
     */
    public boolean isNetworkConnected(Activity activity) {
        // Reports true if any network the system lists is in the CONNECTED state, not only the
        // active one.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
        if (infos != null && infos.length > 0) {
            for (int i = 0; i < infos.length; i++) {
                System.out.println(i + "状态" + infos[i].getState());
                System.out.println(i + "类型" + infos[i].getTypeName());
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike isNetworkConnected, this checks only the active network and also counts a
        // connecting one.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }


    public void selectServer(ServerNode s) {
        // The old node's flag is cleared first, so exactly one node keeps isSelect set when s
        // differs from it.
        selectedServer.isSelect = false;
        s.isSelect = true;
        selectedServer = s;
    }

    public void connect(Activity activity) {
        boolean isConnected = this.isNetworkConnected(activity);
        if (!isConnected) {
            // With no network, event 106 is posted and state becomes 1.
            Toast.makeText(activity, "No network！", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventMessage(106));
            connectionState = 1;
            return;
        }
         // A null intent means VPN permission is already held.
         Intent intent = VpnService.prepare(activity);
        if (null != intent) {
            // The system consent screen is started with request code 1, event 109 is posted and
            // the method returns without connecting.
            activity.startActivityForResult(intent, 1);
            EventBus.getDefault().post(new EventMessage(109));
            this.connectionState = 1;
            return;
        }
        // State 2 and event 111 are set before the config is read.
        connectionState = 2;
        EventBus.getDefault().post(new EventMessage(111));
        try {

            InputStream conf = activity.getAssets().open("grey_nopass_udp.ovpn");
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuilder config = new StringBuilder();
            boolean remote = false;
            while (true) {
                line = br.readLine();
                if (line == null)
                    break;
                // Only the first "remote" line is considered for the selected server's address.
                if (!TextUtils.isEmpty(line) && line.startsWith("remote") && !remote) {
                    // Only a non-blank ipgrey replaces the line: ipgrey " host " turns it into
                    // "remote host 443", and otherwise the line is kept as written.
                    if (selectedServer != null && selectedServer.ipgrey != null && !selectedServer.ipgrey.isEmpty()) {
                        line = "remote " + selectedServer.ipgrey.trim() + " " + 443;
                    }
                    // Set even when the line is not replaced, so later remote lines stay as
                    // written.
                    remote = true;
                }
                Log.d("nr", line);
                config.append(line).append("\n");
            }
            br.close();
            // The full config text goes to the library call with the server's countrygrey, or an
            // empty string when no server is set.
            de.blinkt.openvpn.b_2.a(activity, config.toString(), (selectedServer == null ? "" : selectedServer.countrygrey), "", "");
        } catch (IOException | RemoteException e) {
            // On either failure the exception is only printed and connectionState stays at 2.
            e.printStackTrace();
        }


    }

    /**
     * Returns false when the call throws; connectionState is not changed here either way.
     */
    public boolean stopVpn() {
        try {
            l_2.d();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public ServerNode getSelectedServer() {
        return selectedServer;
    }


    //检查网络连接
    public boolean checkNetwork(Context context) {
        // Same result as isNetworkAvailable.
        if (isNetworkAvailable(context)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isConnected() {
        return 3 == connectionState;
    }

    public boolean isConnecting() {
        return 2 == connectionState;
    }


    /**
     * Receives EventMessage posts on the main thread; the body is empty, so received events change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerData(EventMessage event) {


    }

}
