// Stand-in for the ad service's native-ad manager (the ad SDK is not served): no ad is ever filled.
package ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {

    /**
     * Nothing to preload: no ad is ever filled.
     */
    public static void init(Activity activity) {
    }

    /**
     * No native ad is ever filled, so the container stays empty.
     */
    public static void showNative(String place, Activity activity, ViewGroup container) {
    }
}
