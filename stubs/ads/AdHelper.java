// Stand-in for the ad service's interstitial helper (the ad SDK is not served): no ad is ever filled.
package ads;

import android.app.Activity;

import adcallback.AdInitCallback;
import adcallback.AdListener;
import tradplus.sdk.TradPlusSdk;

public class AdHelper {

    public static void init(Activity activity, AdInitCallback callback) {
        TradPlusSdk.init(activity);
        callback.onFinished();
    }

    /**
     * No interstitial is ever filled, so the request fails at once.
     */
    public static void showInterstitial(String place, Activity activity, AdListener listener) {
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    public static boolean shouldSkipBackAd(Activity activity) {
        return false;
    }
}
