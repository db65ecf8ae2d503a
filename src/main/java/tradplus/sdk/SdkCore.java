/*
 * Tracks whether the SDK is initialized and starts its subsystems once. init checks the context.
 * On the first call it sets the flag, then starts lifecycle, registry, the activity, receiver and
 * service trackers, sessions and timers, in that order. destroy checks state and stops the timers.
 */
package tradplus.sdk;

import android.content.Context;

import core.Lifecycle;
import core.Registry;
import core.Sessions;
import core.Timers;

import utils.ActivityTracker;
import utils.Checks;
import utils.ReceiverTracker;
import utils.ServiceTracker;

public class SdkCore {
    public boolean initialized;

    public String getVersion() {
        return "1.4.4-Tradplus";
    }

    public void init(Context context) {
        checkContext(context);
        if (!isInitialized()) {
            // The flag is set before any subsystem starts, so a repeat call returns early even if
            // a start threw.
            setInitialized(true);

            Lifecycle.getInstance().init(context);

            Registry.getInstance().init(context);

            ActivityTracker.track(context);
            ReceiverTracker.track(context);
            ServiceTracker.track(context);

            Sessions.getInstance().init(context);

            Timers.getInstance().start(context);
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void checkContext(Context context) {
        Checks.checkNotNull(context, "Application Context cannot be null");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void destroy() {
        Checks.verifyState();

        Timers.getInstance().stop();
    }
}
