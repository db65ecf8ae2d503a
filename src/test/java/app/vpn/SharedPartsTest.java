/*
 * Robolectric tests of the VPN app's shared parts, built on helpers inherited from TestSupport
 * (posted, idle, awaitServerLoad). They cover VpnManager connecting and stopping, seen through
 * l_2.config and local "connectionState" broadcasts, and the early stops for a missing permission
 * or network. They also cover ServerCache loading, where the selected server survives a reload by
 * IP. The rest cover PrefsHelper round trips, ActivityStack keeping the main screen, and
 * NodeAdapter binding rows and handing clicked items.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevo.asgasfe.TTVpnApp;
import com.mirevo.asgasfe.TestSupport;
import com.mirevo.asgasfe.base.bean.ServerNode;
import com.mirevo.asgasfe.base.ui.CwActivity;
import com.mirevo.asgasfe.base.ui.TtpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.List;

import adapter.NodeAdapter;
import app.ui.base.BindingListAdapter;
import app.ui.binding.ItemServiceVipBinding;
import de.blinkt.openvpn.core.l_2;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest extends TestSupport {

    @Test
    public void connectPutsSelectedIpInFirstRemoteLineAndStopReportsDisconnected() {
        // setup takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VpnManager vpn = VpnManager.getInstance();
        vpn.connect(activity);
        // connect marks the manager as connecting at once and posts 111.
        assertTrue(vpn.isConnecting() && posted(111, null));
        // The selected server's IP appears in a remote line with port 443, and 1194 appears
        // nowhere in the config.
        assertTrue(l_2.config.contains("\nremote 198.51.100.11 443\n"));
        assertFalse(l_2.config.contains("1194"));

        // The receiver is registered after connect, so it sees only later states. Each entry reads
        // "state duration", with a missing extra read as null.
        List<String> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(TTVpnApp.context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getStringExtra("state") + " " + intent.getStringExtra("duration"));
            }
        }, new IntentFilter("connectionState"));
        // Three seconds in, one CONNECTED broadcast without a duration has arrived, then one
        // duration of 00:01 without a state.
        idle(3000);
        assertEquals("[CONNECTED null, null 00:01]", states.toString());
        assertTrue(vpn.stopVpn());
        // After stop, a third broadcast reports DISCONNECTED, and no further broadcast comes
        // within two seconds.
        idle(2000);
        assertEquals("DISCONNECTED null", states.get(2));
        assertEquals(3, states.size());
    }

    @Test
    public void connectStopsWithoutNetworkOrPermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VpnManager vpn = VpnManager.getInstance();
        // A non-null prepare intent means VPN permission is not granted yet. connect then launches
        // that intent for a result instead of connecting, and leaves state 1 and posts 109.
        ShadowVpnService.setPrepareResult(new Intent("prepare"));
        vpn.connect(activity);
        assertEquals(1, vpn.connectionState);
        assertEquals("prepare", shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertTrue(posted(109, null));

        // Both calls together leave no active network, so connect shows a toast, posts 106 and
        // does not start connecting.
        shadowOf(activity.getApplicationContext().getSystemService(ConnectivityManager.class)).clearAllNetworks();
        shadowOf(activity.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        vpn.connect(activity);
        assertEquals("No network！", ShadowToast.getTextOfLatestToast());
        assertTrue(posted(106, null) && !vpn.isConnecting());
    }

    @Test
    public void loadFillsListsSelectsFirstServerWhileNoneSelectedElseTheSameIp() throws InterruptedException {
        // Clearing the singleton means getInstance starts fresh, with no server selected before
        // the load.
        VpnManager.instance = null;
        ServerCache.load(TTVpnApp.context, 103);
        awaitServerLoad();
        assertTrue(posted(103, null));
        // grey1 holds six non-VIP servers; grey2 holds the VIP ones.
        assertEquals(6, ServerCache.response.result.grey1.size());
        assertTrue(ServerCache.response.result.grey2.get(0).isVip);
        assertFalse(ServerCache.response.result.grey1.get(0).isVip);
        ServerNode first = ServerCache.response.result.grey1.get(0);
        // With no server selected, the load selects the first grey1 server.
        assertSame(first, VpnManager.getInstance().getSelectedServer());

        ServerNode pick = ServerCache.response.result.grey2.get(3);
        // Selecting another server clears isSelect on the previous one.
        VpnManager.getInstance().selectServer(pick);
        assertFalse(first.isSelect);
        // The reload builds new node objects. The selection moves to the new node with the same
        // IP, here grey2 index 3, and the old object's flag is cleared.
        ServerCache.load(TTVpnApp.context, 103);
        awaitServerLoad();
        ServerNode selected = VpnManager.getInstance().getSelectedServer();
        assertSame(ServerCache.response.result.grey2.get(3), selected);
        assertTrue(selected != pick && selected.isSelect && !pick.isSelect);
        // Each grey1 country code, lower-cased, must have an entry in COUNTRY_CODES; the assertion
        // message is the code itself.
        for (ServerNode server : ServerCache.response.result.grey1) {
            assertNotNull(server.countrygrey, CountryCodes.COUNTRY_CODES.get(server.countrygrey.toLowerCase()));
        }
    }

    @Test
    public void prefsHelperStoresEachType() {
        // One key per type, each read back with a default that applies only when the key is
        // missing.
        PrefsHelper.putInt("i", 7);
        PrefsHelper.putLong("l", 8L);
        PrefsHelper.putFloat("f", 1.5f);
        PrefsHelper.putString("s", "x");
        PrefsHelper.putBoolean("b", true);
        assertEquals(7, PrefsHelper.getInt("i", 0));
        assertEquals(8L, PrefsHelper.getLong("l", 0));
        assertEquals(1.5f, PrefsHelper.getFloat("f", 0), 0);
        assertEquals("x", PrefsHelper.getString("s", null));
        assertTrue(PrefsHelper.getBoolean("b", false));
        // After remove, getString falls back to the default "d".
        PrefsHelper.remove("s");
        assertFalse(PrefsHelper.contains("s"));
        assertEquals("d", PrefsHelper.getString("s", "d"));
        // clear removes every key, not only the ones removed before.
        PrefsHelper.clear();
        assertFalse(PrefsHelper.contains("i"));
    }

    @Test
    public void activityStackKeepsMainScreens() {
        // get without setup only builds the activities; none is started.
        Activity main = Robolectric.buildActivity(TtpActivity.class).get();
        Activity other = Robolectric.buildActivity(CwActivity.class).get();
        ActivityStack stack = ActivityStack.getInstance();
        // The stack keeps duplicates, so it holds other, main, other. remove then drops one entry,
        // leaving two.
        stack.push(other);
        stack.push(main);
        stack.push(other);
        // currentActivity is the activity pushed last.
        assertSame(other, ActivityStack.currentActivity);
        stack.remove(other);
        assertEquals(2, ActivityStack.activities.size());
        // TtpActivity counts as the main screen and is kept; the remaining CwActivity entry is
        // finished and removed.
        stack.finishAllExceptMain();
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(1, ActivityStack.activities.size());
        stack.finishAll();
        assertTrue(main.isFinishing() && ActivityStack.activities.isEmpty());
    }

    @Test
    public void nodeAdapterBindsRowsAndHandsClickedItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NodeAdapter adapter = new NodeAdapter(activity, "native_service_list");
        // A copy of grey2, so inserting a row later does not change the cache's list.
        ArrayList<ServerNode> servers = new ArrayList<>(ServerCache.response.result.grey2);
        adapter.setData(servers);
        // The flag is set before the first layout, so the bind sees it.
        servers.get(1).isSelect = true;
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper lets RecyclerView lay out and bind its rows.
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        BindingListAdapter.BindingViewHolder<ItemServiceVipBinding> holder =
                (BindingListAdapter.BindingViewHolder<ItemServiceVipBinding>) list.findViewHolderForAdapterPosition(1);
        assertEquals("Singapore", holder.getBinding().nameText.getText().toString());
        assertEquals("52ms", holder.getBinding().speedText.getText().toString());
        // 0 is View.VISIBLE: the VIP row shows its icon, and the selected row shows ic_select.
        assertEquals(0, holder.getBinding().vipIcon.getVisibility());
        assertEquals(app.R.drawable.ic_select, shadowOf(holder.getBinding().ljIcon.getDrawable()).getCreatedFromResId());
        // A click before any listener is set must not throw, and it records nothing.
        holder.itemView.performClick();
        List<ServerNode> clicked = new ArrayList<>();
        adapter.setListener(clicked::add);
        holder.itemView.performClick();
        // A row inserted above shifts this row without a rebind; its click still hands its own item.
        ServerNode singapore = servers.get(1);
        servers.add(0, new ServerNode("Tokyo", "JP", "10.0.0.9"));
        adapter.notifyItemInserted(0);
        shadowOf(Looper.getMainLooper()).idle();
        holder.itemView.performClick();
        // Both clicks after setListener hand Singapore: once at position 1 and once after the row
        // moved to position 2 without a rebind.
        assertEquals(List.of(singapore, singapore), clicked);
    }
}
