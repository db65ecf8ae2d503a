// Stand-in for the ad service's interstitial callback (the ad SDK is not served).
package adcallback;

public class AdListener {
    public void onAdShowed() {
    }

    public void onAdClosed() {
    }

    public void onAdFailed() {
    }

    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }
}
