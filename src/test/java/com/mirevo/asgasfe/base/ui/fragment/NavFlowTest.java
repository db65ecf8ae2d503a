/*
 * Drives the same user flows through MainActivity, where each screen is a navigation destination
 * rather than an activity. Tests move through the graph by clicks, navController.navigate and
 * popBackStack. They check the current destination id, views, toasts, dialogs, started intents and
 * recorded EventMessage codes. Beyond the activity flow it covers exits on a SIM country of cn and
 * on the privacy close button. It also covers the VPN consent result, the mail dialog with and
 * without a launchable mail app, and the back-key rules. All delays pass only as a test advances
 * the main looper.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevo.asgasfe.TestSupport;
import com.mirevo.asgasfe.base.bean.ServerNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import app.R;
import app.vpn.PrefsHelper;
import app.vpn.ServerCache;
import app.vpn.VpnManager;
import de.blinkt.openvpn.core.l_2;
import tradplus.sdk.TradPlusSdk;

/**
 * The navigation flow, started from MainActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NavFlowTest extends TestSupport {
    /**
     * The activity under test, set by home or by a test that launches it itself; every helper
     * below reads it.
     */
    MainActivity activity;

    /**
     * Launches MainActivity and advances past the splash, then checks that the home destination is
     * current.
     */
    void home() {
        activity = launch(MainActivity.class);
        idle(10_500);
        assertEquals(R.id.homeFragment, destination());
    }

    int destination() {
        return activity.navController.getCurrentDestination().getId();
    }

    /**
     * The fragment the nav host currently shows, used to reach a screen's own fields such as
     * loading and nodeAdapter.
     */
    Fragment current() {
        return activity.navHostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle(0);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Jumps straight to a destination without clicking through; idle(0) lets the navigation
     * finish.
     */
    void go(int id) {
        activity.navController.navigate(id);
        idle(0);
    }

    void clickRow(int list, int position) {
        // Gives the RecyclerView time to lay out, because an unlaid row has no view holder to
        // click.
        idle(100);
        ((RecyclerView) view(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    @Test
    public void firstOpenGoesSplashPrivacyHome() {
        PrefsHelper.putBoolean("firstOpen", true);
        activity = launch(MainActivity.class);
        assertEquals(R.id.login, destination());
        // The SDK reports itself initialised by the time launch returns.
        assertTrue(TradPlusSdk.isInitialized());
        idle(10_500);
        assertEquals(R.id.pp, destination());
        click(R.id.tiaoz);
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());
        click(R.id.agree);
        assertFalse(PrefsHelper.getBoolean("firstOpen", true));
        // Agreeing posts 101, and home becomes current once another 500 ms have passed.
        assertTrue(posted(101, null));
        idle(500);
        assertEquals(R.id.homeFragment, destination());
    }

    @Test
    public void chinaSimAndPrivacyCloseExit() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // With a SIM country of cn the launch itself exits; the shadow is set back before the
        // second launch.
        shadowOf(telephony).setSimCountryIso("cn");
        assertThrows(ExitTrapped.class, () -> launch(MainActivity.class));
        shadowOf(telephony).setSimCountryIso("us");
        PrefsHelper.putBoolean("firstOpen", true);
        activity = launch(MainActivity.class);
        idle(10_500);
        // The gb view on the privacy screen exits as well.
        assertThrows(ExitTrapped.class, () -> view(R.id.gb).performClick());
    }

    @Test
    public void connectReachesConnectedScreenThenDisconnect() {
        home();
        click(R.id.home_connect);
        assertTrue(VpnManager.getInstance().isConnecting());
        assertEquals(View.VISIBLE, view(R.id.home_connecting).getVisibility());
        // The generated config needs a remote line with port 443 for the selected server, set
        // between newlines.
        assertTrue(l_2.config.contains("\nremote 198.51.100.11 443\n"));
        idle(2000);
        assertEquals(View.VISIBLE, view(R.id.iv_gj).getVisibility());
        // The result destination follows the connected view by another half second.
        assertEquals("US", text(R.id.gj));
        idle(500);
        assertEquals(R.id.cedFragment, destination());
        assertEquals("New York", text(R.id.server));
        assertEquals("Speed：85ms", text(R.id.speed));

        // Back from the result screen returns home, where the connected button is still showing.
        activity.onBackPressed();
        idle(500);
        assertEquals(R.id.homeFragment, destination());
        assertEquals(View.VISIBLE, view(R.id.home_connected).getVisibility());
        click(R.id.home_connected);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog disconnects at once, and the disconnected result screen follows
        // 500 ms later.
        dialog.findViewById(R.id.YES).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, view(R.id.home_connect).getVisibility());
        idle(500);
        assertEquals(R.id.dkFragment, destination());
    }

    @Test
    public void thirdReconnectOrTimeoutOpensFailScreen() {
        home();
        click(R.id.home_connect);
        // Without l_2.connected on l_2.handler this connect does not complete, so the broadcasts
        // and the timeout decide.
        l_2.handler.removeCallbacks(l_2.connected);
        vpnState("RECONNECTING");
        vpnState("RECONNECTING");
        // Two reconnects still leave the manager connecting; the third leads to the fail screen.
        assertTrue(VpnManager.getInstance().isConnecting());
        vpnState("RECONNECTING");
        idle(1000);
        assertEquals(R.id.cwFragment, destination());

        go(R.id.homeFragment);
        click(R.id.home_connect);
        l_2.handler.removeCallbacks(l_2.connected);
        // 15 s without completion end the attempt, and the fail destination follows half a second
        // later.
        idle(15_000);
        assertFalse(VpnManager.getInstance().isConnecting());
        idle(500);
        assertEquals(R.id.cwFragment, destination());
    }

    @Test
    public void homeButtonsOpenTheirScreensButNotWhileConnecting() {
        home();
        int[][] buttons = {{R.id.home_sz, R.id.ssFragment}, {R.id.home_dz, R.id.dzFragment}, {R.id.home_tc, R.id.tcaFragment},
                {R.id.home_vip, R.id.vipFragment}, {R.id.to_node, R.id.nodeFragment}};
        for (int[] button : buttons) {
            click(button[0]);
            assertEquals(button[1], destination());
            // Pops back to home so that the next button is clicked on the home screen.
            activity.navController.popBackStack();
            idle(0);
        }
        // A connect in progress makes the settings button refuse with a toast and stay on home.
        click(R.id.home_connect);
        click(R.id.home_sz);
        assertEquals("connecting", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.homeFragment, destination());
    }

    @Test
    public void serverPickConnectsAndRefreshReloads() throws InterruptedException {
        home();
        click(R.id.to_node);
        // The node is held before the refresh below replaces the list objects; afterwards index 1
        // holds a different object, which the manager keeps as selected.
        ServerNode picked = ServerCache.response.result.grey1.get(1);
        clickRow(R.id.rv_locations, 1);
        // A list pick marks the node and starts connecting; navigation returns home after 1 s and
        // reaches the result screen after 1.5 s more.
        assertTrue(picked.isSelect && picked.isListConnect);
        assertTrue(posted(104, picked));
        assertTrue(VpnManager.getInstance().isConnecting());
        idle(1000);
        assertEquals(R.id.homeFragment, destination());
        idle(1500);
        assertEquals(R.id.cedFragment, destination());
        assertEquals("London", text(R.id.server));

        go(R.id.nodeFragment);
        NodeFragment list = (NodeFragment) current();
        // The second click comes while the reload is running, so it shows the loading toast.
        view(R.id.btn_tc).performClick();
        view(R.id.btn_tc).performClick();
        assertEquals("loading", ShadowToast.getTextOfLatestToast());
        awaitServerLoad();
        assertFalse(list.loading);
        // The finished reload posts 103 and the adapter holds the whole new list.
        assertTrue(posted(103, null));
        assertEquals(ServerCache.response.result.grey1.size(), list.nodeAdapter.getItemCount());
        idle(100);
        ServerNode marked = ServerCache.response.result.grey1.get(1);
        assertTrue(marked != picked && marked == VpnManager.getInstance().getSelectedServer());
        // The selected server's row shows ic_select, checked through the resource id the drawable
        // was made from.
        assertEquals(R.drawable.ic_select, shadowOf(((ImageView) ((RecyclerView) view(R.id.rv_locations))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lj)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vipPickFromDisconnectedScreenConnects() {
        home();
        go(R.id.dkFragment);
        click(R.id.gopremium);
        ServerNode picked = ServerCache.response.result.grey2.get(1);
        clickRow(R.id.node_list, 1);
        assertTrue(posted(105, picked));
        assertTrue(picked.isVip && VpnManager.getInstance().isConnecting());
        // The config uses the picked VIP node's address.
        assertTrue(l_2.config.contains("remote 203.0.113.22 443"));
        idle(2000);
        // Once connected from here, navigation stays on the disconnected screen rather than
        // opening the result one.
        assertEquals(R.id.dkFragment, destination());
        assertTrue(VpnManager.getInstance().isConnected());
        activity.onBackPressed();
        idle(500);
        assertEquals(R.id.homeFragment, destination());
        assertEquals(View.VISIBLE, view(R.id.home_connected).getVisibility());
        assertEquals("SG", text(R.id.gj));
        // A further 15 s bring no timeout once the connection is up, and no navigation either.
        idle(15_000);
        assertTrue(VpnManager.getInstance().isConnected());
        assertEquals(R.id.homeFragment, destination());
    }

    @Test
    public void resultScreensShowServerAndLeadOn() {
        home();
        VpnManager.getInstance().selectServer(ServerCache.response.result.grey2.get(0));
        go(R.id.cedFragment);
        assertEquals(Color.parseColor("#FF812A"), ((TextView) view(R.id.server)).getCurrentTextColor());
        assertEquals(View.VISIBLE, view(R.id.vip).getVisibility());
        // The rating dialog shows on arrival; xx5 starts an intent whose data is checked after a
        // second.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.xx5).performClick();
        idle(1000);
        assertEquals("market://details?id=com.mirevo.asgasfe", nextStarted(activity).getDataString());
        click(R.id.gopremium);
        assertEquals(R.id.vipFragment, destination());
        go(R.id.cedFragment);
        // Returning to the result screen shows no new rating dialog, so the latest one is still
        // the first.
        assertTrue(ShadowDialog.getLatestDialog() == rating);

        go(R.id.cwFragment);
        click(R.id.yes);
        assertEquals(R.id.nodeFragment, destination());
        go(R.id.dkFragment);
        assertEquals("Speed：45ms", text(R.id.speed));
        click(R.id.gopremium);
        assertEquals(R.id.vipFragment, destination());

        // Set before dzFragment opens; the expected name keeps its trailing space.
        VpnManager.getInstance().connectionState = 3;
        go(R.id.dzFragment);
        assertEquals("Tokyo ", text(R.id.c));
        assertEquals("JP", text(R.id.c2));
        assertEquals("203.0.113.21", text(R.id.c3));
        click(R.id.tv_locations);
        assertEquals(R.id.nodeFragment, destination());
    }

    @Test
    public void settingsRowsAndMailWithOrWithoutMailApp() {
        home();
        go(R.id.ssFragment);
        click(R.id.set1);
        assertEquals(R.id.twFragment, destination());
        activity.navController.popBackStack();
        idle(0);
        click(R.id.set2);
        assertEquals(Intent.ACTION_VIEW, nextStarted(activity).getAction());
        click(R.id.set4);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());

        // Without a mail app, set3 starts nothing and shows a dialog whose copy button puts the
        // address on the clipboard.
        click(R.id.set3);
        assertNull(nextStarted(activity));
        ShadowDialog.getLatestDialog().findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("support@app.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ComponentName mail = installMailApp(activity);
        // Held to show that the next set3 click opens a new dialog, because a mail app without a
        // launcher entry is not used.
        Dialog copy = ShadowDialog.getLatestDialog();
        click(R.id.set3);
        assertNull(nextStarted(activity));
        assertNotSame(copy, ShadowDialog.getLatestDialog());
        // A launcher filter on the same activity makes set3 start a SENDTO mailto intent instead.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, launcher);
        click(R.id.set3);
        Intent compose = nextStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, compose.getAction());
        assertEquals("mailto:support@app.example", compose.getDataString());
    }

    @Test
    public void exitScreenYesExitsNoGoesBack() {
        home();
        click(R.id.home_tc);
        // no returns home after the idle; on the next visit, yes exits.
        click(R.id.no);
        idle(1000);
        assertEquals(R.id.homeFragment, destination());
        click(R.id.home_tc);
        assertThrows(ExitTrapped.class, () -> view(R.id.yes).performClick());
    }

    @Test
    public void backWaitsForBackAdAndBackKeyRules() {
        home();
        go(R.id.dzFragment);
        // Back waits for the back ad, so the destination is unchanged at first and becomes home
        // after 500 ms.
        activity.onBackPressed();
        idle(0);
        assertEquals(R.id.dzFragment, destination());
        idle(500);
        assertEquals(R.id.homeFragment, destination());

        // The consent dialog pauses the activity; the result arrives before it resumes.
        ShadowVpnService.setPrepareResult(new Intent("consent"));
        click(R.id.home_connect);
        // Both results arrive while the activity is paused; the canceled one shows the deny toast.
        launched.get(0).pause();
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("Permission Deny !! ", ShadowToast.getTextOfLatestToast());
        ShadowVpnService.setPrepareResult(null);
        // With the prepare result cleared, the OK result finds permission granted, and connecting
        // starts by the resume.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        launched.get(0).resume();
        assertTrue(VpnManager.getInstance().isConnecting());
        idle(2000);
        assertTrue(VpnManager.getInstance().isConnected());
        assertEquals(View.VISIBLE, view(R.id.home_connected).getVisibility());

        // On home the back key exits; on the privacy destination it is consumed and onKeyDown
        // returns true.
        assertThrows(ExitTrapped.class, () -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        go(R.id.pp);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }
}
