/*
 * Reads the bundled servers.json on a worker thread, turns its grey1 and grey2 arrays into
 * ServerNode lists, and publishes them through the static response field. After a successful
 * parse, load lines up the VpnManager selection with the new nodes. It then posts the done code on
 * EventBus whether or not the load worked, so a screen waiting for it always hears back. read,
 * parse and parseList run in that order, and each throws on bad input rather than returning
 * partial data.
 */
package app.vpn;

import android.content.Context;

import com.mirevo.asgasfe.base.bean.ServerNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import app.ui.base.EventMessage;
import tradplus.eventbus.EventBus;

/**
 * The server list, loaded from the shipped asset servers.json: result.grey1 holds the ordinary
 * servers and result.grey2 the VIP ones.
 */
public class ServerCache {

    public static ServerResponse response;

    public static class ServerResponse {
        public Result result;
    }

    public static class Result {
        public List<ServerNode> grey1;
        public List<ServerNode> grey2;
    }

    /**
     * Loads the list off the main thread, then posts doneCode (107 for the first load, 103 for a
     * refresh). While nothing has been selected yet, the first ordinary server is selected;
     * otherwise the new node with the selected server's IP takes over the selection.
     */
    public static void load(Context context, int doneCode) {
        // The worker thread keeps only the application context, not the Activity that a list
        // screen may pass in.
        Context appContext = context.getApplicationContext();
        VpnManager vpn = VpnManager.getInstance();
        new Thread(() -> {
            try {
                // response is replaced only after read and parse both succeed; on failure the
                // previous list stays.
                response = parse(read(appContext));
                ServerNode selected = vpn.getSelectedServer();
                if (!selected.isSelect && !response.result.grey1.isEmpty()) {
                    vpn.selectServer(response.result.grey1.get(0));
                } else {
                    // Ordinary servers come first, so when an IP appears in both lists the
                    // ordinary node is matched. With no match the selection is left unchanged.
                    List<ServerNode> all = new ArrayList<>(response.result.grey1);
                    all.addAll(response.result.grey2);
                    for (ServerNode node : all) {
                        if (node.ipgrey.equals(selected.ipgrey)) {
                            vpn.selectServer(node);
                            break;
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                // Failures are only logged and fall through to the post, so a screen that set a
                // loading flag still receives doneCode.
                e.printStackTrace();
            }
            EventBus.getDefault().post(new EventMessage(doneCode));
        }, "ServerCache").start();
    }

    public static String read(Context context) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("servers.json")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        }
        return text.toString();
    }

    public static ServerResponse parse(String json) throws JSONException {
        JSONObject result = new JSONObject(json).getJSONObject("result");
        ServerResponse parsed = new ServerResponse();
        parsed.result = new Result();
        // isVip comes from which array a server sits in, not from the JSON.
        parsed.result.grey1 = parseList(result.getJSONArray("grey1"), false);
        parsed.result.grey2 = parseList(result.getJSONArray("grey2"), true);
        return parsed;
    }

    public static ArrayList<ServerNode> parseList(JSONArray array, boolean vip) throws JSONException {
        ArrayList<ServerNode> servers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Any entry missing one of these four fields throws JSONException and fails the whole
            // load.
            ServerNode server = new ServerNode(item.getString("citygrey"), item.getString("countrygrey"), item.getString("ipgrey"));
            server.speed = item.getInt("speed");
            server.isVip = vip;
            servers.add(server);
        }
        return servers;
    }
}
