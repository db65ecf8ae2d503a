// Stands in for the ad SDK's internal core.Sessions (the ad SDK is not served).
package core;

import android.content.Context;

public final class Sessions {
    public static final Sessions INSTANCE = new Sessions();

    public Context context;

    public static Sessions getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
