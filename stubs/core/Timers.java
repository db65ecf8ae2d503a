// Stands in for the ad SDK's internal core.Timers (the ad SDK is not served).
package core;

import android.content.Context;

public final class Timers {
    public static final Timers INSTANCE = new Timers();

    public Context context;
    public boolean running;

    public static Timers getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        this.context = context;
        running = true;
    }

    public void stop() {
        running = false;
    }
}
