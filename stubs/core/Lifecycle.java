// Stands in for the ad SDK's internal core.Lifecycle (the ad SDK is not served).
package core;

import android.content.Context;

public final class Lifecycle {
    public static final Lifecycle INSTANCE = new Lifecycle();

    public Context context;

    public static Lifecycle getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
