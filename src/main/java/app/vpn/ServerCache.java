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
     * refresh). While nothing has been selected yet, the first ordinary server is selected.
     */
    public static void load(Context context, int doneCode) {
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                response = parse(read(appContext));
                if (!VpnManager.getInstance().getSelectedServer().isSelect && !response.result.grey1.isEmpty()) {
                    VpnManager.getInstance().selectServer(response.result.grey1.get(0));
                }
            } catch (IOException | JSONException e) {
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
        parsed.result.grey1 = parseList(result.getJSONArray("grey1"), false);
        parsed.result.grey2 = parseList(result.getJSONArray("grey2"), true);
        return parsed;
    }

    public static ArrayList<ServerNode> parseList(JSONArray array, boolean vip) throws JSONException {
        ArrayList<ServerNode> servers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            ServerNode server = new ServerNode(item.getString("citygrey"), item.getString("countrygrey"), item.getString("ipgrey"));
            server.speed = item.getInt("speed");
            server.isVip = vip;
            servers.add(server);
        }
        return servers;
    }
}
