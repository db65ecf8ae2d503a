/*
 * Joins two strings by passing them to StringOps.concat.
 */
package tradplus.sdk;

public final class Strings {

    public static String combine(String first, String second) {
        return StringOps.concat(first, second);
    }
}
