package tradplus.sdk;

public final class StringOps {

    /**
     * First then second; a null side reads as "null", as in string concatenation.
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
