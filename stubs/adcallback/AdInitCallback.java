// Stand-in for the ad service's init callback (the ad SDK is not served).
package adcallback;

public interface AdInitCallback {
    void onFinished();
}
