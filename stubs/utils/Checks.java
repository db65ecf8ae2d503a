// Stands in for the ad SDK's internal utils.Checks (the ad SDK is not served).
package utils;

public final class Checks {

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The SDK's own state has nothing to check here: the stand-ins keep none that can go wrong.
     */
    public static void verifyState() {
    }
}
