// Stands in for the ad SDK's internal utils.ServiceTracker (the ad SDK is not served).
package utils;

import android.content.Context;

public final class ServiceTracker {
    public static Context context;

    public static void track(Context context) {
        ServiceTracker.context = context;
    }
}
