// Stands in for the ad SDK's internal core.Registry (the ad SDK is not served).
package core;

import android.content.Context;

public final class Registry {
    public static final Registry INSTANCE = new Registry();

    public Context context;

    public static Registry getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
