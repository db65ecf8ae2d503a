/*
 * Base class for the Robolectric screen tests. Before each test it waits for the background server
 * load and resets shared app state. It also starts recording event-bus messages and swaps in a
 * security manager that turns System.exit into ExitTrapped. After each test it closes every
 * activity started through launch and clears static leftovers. Subclasses check outcomes through
 * posted, nextStarted and the main-looper helpers.
 */
package com.mirevo.asgasfe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.android.controller.ActivityController;
import org.junit.Before;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.base.EventMessage;
import app.vpn.ActivityStack;
import app.vpn.PrefsHelper;
import app.vpn.ServerCache;
import app.vpn.VpnManager;
import tradplus.eventbus.EventBus;

/**
 * Shared set-up of the app's screen tests: the start-up server load is waited for, the
 * singletons start fresh, System.exit is trapped, and posted messages are recorded.
 */
public abstract class TestSupport {

    /**
     * Thrown from checkExit, so an exit in app code unwinds as this unchecked exception and
     * assertThrows can catch it.
     */
    public static class ExitTrapped extends SecurityException {
    }

    /**
     * Every EventMessage posted during the current test, in arrival order; record fills it and
     * posted searches it.
     */
    public final List<EventMessage> posted = new ArrayList<>();
    /**
     * Controllers of the activities started in this test, which tearDown closes.
     */
    public final List<ActivityController<?>> launched = new ArrayList<>();

    public <T extends Activity> T launch(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass);
        launched.add(controller);
        return controller.setup().get();
    }

    /**
     * POSTING runs this on the posting thread, so a message is already in the list when post
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void record(EventMessage message) {
        posted.add(message);
    }

    @Before
    public void freshState() throws InterruptedException {
        // This has to come first, because the server list read a few lines below is filled by the
        // background load.
        awaitServerLoad();
        // Clearing the shared instance before getInstance gives each test its own manager, with
        // the first grey1 server selected.
        VpnManager.instance = null;
        VpnManager.getInstance().selectServer(ServerCache.response.result.grey1.get(0));
        ActivityStack.activities.clear();
        PrefsHelper.putBoolean("firstOpen", false);
        // VPN permission granted already, as after the first connect.
        ShadowVpnService.setPrepareResult(null);
        // Robolectric's own runner of view animations never lets an endless one (the pulse) idle.
        ShadowView.setUseRealViewAnimations(true);
        EventBus.getDefault().register(this);
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }

            // This is left empty so every other permission check passes, including the one
            // System.setSecurityManager makes in tearDown.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        for (ActivityController<?> controller : launched) {
            controller.close();
        }
        // The private static field is nulled through reflection so the next test builds a new
        // LocalBroadcastManager instead of reusing this one.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.setSecurityManager(null);
        EventBus.getDefault().unregister(this);
        // Drops every callback and message still queued on l_2.handler, so none of them runs in a
        // later test.
        de.blinkt.openvpn.core.l_2.handler.removeCallbacksAndMessages(null);
    }

    public static void awaitServerLoad() throws InterruptedException {
        // Joins each live thread named ServerCache for up to five seconds; when there is none,
        // only the looper is idled.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ServerCache".equals(thread.getName())) {
                thread.join(5000);
            }
        }
        idle(0);
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then; with
        // zero it runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    public static void vpnState(String state) {
        // Local broadcasts are delivered through the main looper, so the receivers only see the
        // state after idle(0).
        LocalBroadcastManager.getInstance(TTVpnApp.context).sendBroadcast(new Intent("connectionState").putExtra("state", state));
        idle(0);
    }

    public boolean posted(int code, Object data) {
        for (EventMessage message : posted) {
            // A null data matches any payload with this code. Otherwise the payloads must be
            // equal: posted(104, picked) needs a 104 message whose data equals picked.
            if (message.code == code && (data == null || data.equals(message.data))) {
                return true;
            }
        }
        return false;
    }

    public static Intent nextStarted(Activity activity) {
        // Each call takes one intent off the shadow's queue, so repeated calls return later starts
        // and then null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Installs a mail app that takes mailto but has no launcher entry; returns its activity. */
    public static ComponentName installMailApp(Activity activity) {
        ComponentName mail = new ComponentName("org.mail", "org.mail.Compose");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addDataScheme("mailto");
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(mail, sendTo);
        return mail;
    }
}
