/*
 * Drives the app's activity-based screens through Robolectric. It covers the splash and privacy
 * fragments in TtpActivity, connecting and disconnecting from its home view, and the reconnect and
 * timeout paths to the fail screen. It also covers the two server lists, the result screens with
 * their back messages, and the settings and exit screens. Screens are reached by clicking views or
 * posting EventMessage codes. Results are read from started activities, view text and visibility,
 * toasts, dialogs and recorded messages. Delays in the app pass only when a test advances the
 * looper with idle.
 */
package com.mirevo.asgasfe.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirevo.asgasfe.TestSupport;
import com.mirevo.asgasfe.base.bean.ServerNode;
import com.mirevo.asgasfe.base.ui.fragment.JzFragment;
import com.mirevo.asgasfe.base.ui.fragment.PpFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.R;
import app.ui.base.EventMessage;
import app.vpn.PrefsHelper;
import app.vpn.ServerCache;
import app.vpn.VpnManager;
import de.blinkt.openvpn.core.l_2;
import tradplus.eventbus.EventBus;

/**
 * The activity flow, started from TtpActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFlowTest extends TestSupport {

    /**
     * With firstOpen false, 10.5 s of looper time leaves no fragment over the home view, as the
     * splash test shows.
     */
    TtpActivity home() {
        TtpActivity activity = launch(TtpActivity.class);
        idle(10_500);
        return activity;
    }

    /**
     * Runs the main-thread work queued by the click, so its effects can be asserted right away.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Class name of the next activity the given one started, or null when none is left.
     */
    static String started(Activity activity) {
        Intent intent = nextStarted(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void splashThenPrivacyOnFirstOpenElseHome() {
        PrefsHelper.putBoolean("firstOpen", true);
        // The controller is built by hand because newIntent needs it below, and it is still added
        // to launched so tearDown closes it.
        ActivityController<TtpActivity> controller = Robolectric.buildActivity(TtpActivity.class);
        launched.add(controller);
        TtpActivity activity = controller.setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof JzFragment);
        idle(10_500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof PpFragment);
        click(activity, R.id.agree);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.flmain));
        assertFalse(PrefsHelper.getBoolean("firstOpen", true));

        // A second start shows the splash again, but with firstOpen now false it ends with no
        // fragment instead of the privacy one.
        controller.newIntent(new Intent(activity, TtpActivity.class));
        idle(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.flmain) instanceof JzFragment);
        idle(10_500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.flmain));
    }

    @Test
    public void connectAndDisconnectOpenResultScreens() {
        TtpActivity activity = home();
        click(activity, R.id.home_connect);
        assertTrue(VpnManager.getInstance().isConnecting());
        // Two seconds of looper time are enough for this connect to finish and open CedActivity.
        idle(2000);
        assertEquals(CedActivity.class.getName(), started(activity));
        assertEquals("US", text(activity, R.id.gj));
        click(activity, R.id.home_connected);
        ShadowDialog.getLatestDialog().findViewById(R.id.YES).performClick();
        idle(0);
        assertEquals(DkActivity.class.getName(), started(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_connect).getVisibility());
    }

    @Test
    public void thirdReconnectOrTimeoutOpensFailScreen() {
        TtpActivity activity = home();
        click(activity, R.id.home_connect);
        // With l_2.connected taken off l_2.handler this connect does not finish, so only the
        // broadcasts below decide the outcome.
        l_2.handler.removeCallbacks(l_2.connected);
        vpnState("RECONNECTING");
        vpnState("RECONNECTING");
        // After two reconnects nothing has opened yet; the fail screen comes with the third.
        assertNull(started(activity));
        vpnState("RECONNECTING");
        idle(0);
        assertEquals(CwActivity.class.getName(), started(activity));
        // The fail screen is started exactly once, and the reconnect count goes back to zero for
        // the next attempt.
        assertNull(started(activity));
        assertEquals(0, activity.reconnectCount);

        click(activity, R.id.home_connect);
        l_2.handler.removeCallbacks(l_2.connected);
        // With no completion and no broadcasts, 15 s of looper time reach the connect timeout,
        // which also opens the fail screen once.
        idle(15_000);
        assertEquals(CwActivity.class.getName(), started(activity));
        assertNull(started(activity));
    }

    @Test
    public void eventsDriveConnectionAndButtonsOpenScreens() {
        TtpActivity activity = home();
        // buttons and screens are paired by index, so each click is checked against the activity
        // in the same slot.
        int[] buttons = {R.id.home_sz, R.id.home_dz, R.id.home_tc, R.id.home_vip, R.id.to_node};
        Class<?>[] screens = {SSActivity.class, DzActivity.class, TCActivity.class, VipNodeActivity.class, NodeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(screens[i].getName(), started(activity));
        }
        // Each effect is asserted straight after its post with no idle, so the activity must
        // handle these codes during post.
        EventBus.getDefault().post(new EventMessage(104));
        assertTrue(activity.userInitiated && VpnManager.getInstance().isConnecting());
        click(activity, R.id.home_sz);
        assertEquals("connecting", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        EventBus.getDefault().post(new EventMessage(106));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_connect).getVisibility());
        EventBus.getDefault().post(new EventMessage(108));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_connecting).getVisibility());
        EventBus.getDefault().post(new EventMessage(109));
        assertEquals(TtpActivity.STATE_DISCONNECTED, activity.connectState);
    }

    @Test
    public void listPicksPost104Or105AndRefreshReloads() throws InterruptedException {
        NodeActivity nodes = launch(NodeActivity.class);
        // Lets the RecyclerView lay out its rows, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        idle(100);
        ServerNode picked = ServerCache.response.result.grey1.get(2);
        ((RecyclerView) nodes.findViewById(R.id.rv_locations)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // A grey1 pick posts 104, while a grey2 pick posts 105, as the VIP pick below shows.
        assertTrue(nodes.isFinishing() && picked.isSelect && posted(104, picked) && !posted(105, null));
        nodes.findViewById(R.id.btn_tc).performClick();
        // loading stays true until the reload thread ends, and awaitServerLoad waits for that by
        // joining it.
        assertTrue(nodes.loading);
        awaitServerLoad();
        assertFalse(nodes.loading);

        VipNodeActivity vip = launch(VipNodeActivity.class);
        idle(100);
        picked = ServerCache.response.result.grey2.get(1);
        ((RecyclerView) vip.findViewById(R.id.node_list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(vip.isFinishing() && posted(105, picked));
        assertEquals(picked, VpnManager.getInstance().getSelectedServer());
        // The adapter is emptied first, which shows that 107 refills it from grey2 rather than
        // leaving the old rows.
        vip.nodeAdapter.setData(new ArrayList<>());
        EventBus.getDefault().post(new EventMessage(107));
        assertEquals(ServerCache.response.result.grey2.size(), vip.nodeAdapter.getItemCount());
    }

    @Test
    public void resultScreensShowServerLeadOnAndPostBackAd() {
        // This is selected before launch, so CedActivity shows a grey2 node with the colour and
        // speed asserted below.
        VpnManager.getInstance().selectServer(ServerCache.response.result.grey2.get(0));
        CedActivity ced = launch(CedActivity.class);
        assertEquals(Color.parseColor("#FF812A"), ((TextView) ced.findViewById(R.id.server)).getCurrentTextColor());
        assertEquals("Speed：45ms", text(ced, R.id.speed));
        // CedActivity shows the rating dialog when it starts; xx2 closes it and a thanks toast
        // appears after the one-second idle.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.xx2).performClick();
        idle(1000);
        assertFalse(rating.isShowing());
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
        click(ced, R.id.gopremium);
        assertEquals(VipNodeActivity.class.getName(), started(ced));
        click(ced, R.id.Image_back);
        // The back button finishes the screen and posts 110 with the screen's name; the loop at
        // the end checks the same for the other screens.
        assertTrue(ced.isFinishing() && posted(110, "back_int_connected"));

        CwActivity failed = launch(CwActivity.class);
        click(failed, R.id.yes);
        assertEquals(NodeActivity.class.getName(), started(failed));
        DkActivity disconnected = launch(DkActivity.class);
        assertEquals("Tokyo 2", text(disconnected, R.id.server));
        click(disconnected, R.id.gopremium);
        assertEquals(VipNodeActivity.class.getName(), started(disconnected));
        // Set on the manager before DzActivity launches; note that the expected text below keeps
        // its trailing space.
        VpnManager.getInstance().connectionState = 3;
        DzActivity info = launch(DzActivity.class);
        assertEquals("Tokyo ", text(info, R.id.c));
        click(info, R.id.tv_locations);
        assertEquals(NodeActivity.class.getName(), started(info));

        // screens and names are paired by index, and the name doubles as the assert message, so a
        // failure shows which screen posted nothing.
        Activity[] screens = {failed, disconnected, info, launch(SSActivity.class), launch(TCActivity.class), launch(NodeActivity.class)};
        String[] names = {"back_int_fail", "back_int_disconnect", "back_int_address", "back_int_set", "back_int_exit", "back_int_service"};
        for (int i = 0; i < screens.length; i++) {
            screens[i].onBackPressed();
            assertTrue(names[i], posted(110, names[i]));
        }
    }

    @Test
    public void settingsAndExitScreens() {
        SSActivity settings = launch(SSActivity.class);
        click(settings, R.id.set1);
        assertEquals(TWActivity.class.getName(), started(settings));
        // With a mail app installed that has no launcher entry, set3 is expected to show a dialog.
        installMailApp(settings);
        click(settings, R.id.set3);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(settings, R.id.set4);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(settings).getAction());

        TCActivity exit = launch(TCActivity.class);
        click(exit, R.id.no);
        assertTrue(exit.isFinishing());
        // yes reaches System.exit, which the security manager from TestSupport turns into
        // ExitTrapped.
        assertThrows(ExitTrapped.class, () -> exit.findViewById(R.id.yes).performClick());
    }
}
