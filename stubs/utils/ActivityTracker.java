// Stands in for the ad SDK's internal utils.ActivityTracker (the ad SDK is not served).
package utils;

import android.content.Context;

public final class ActivityTracker {
    public static Context context;

    public static void track(Context context) {
        ActivityTracker.context = context;
    }
}
