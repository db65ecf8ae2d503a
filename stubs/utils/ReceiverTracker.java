// Stands in for the ad SDK's internal utils.ReceiverTracker (the ad SDK is not served).
package utils;

import android.content.Context;

public final class ReceiverTracker {
    public static Context context;

    public static void track(Context context) {
        ReceiverTracker.context = context;
    }
}
