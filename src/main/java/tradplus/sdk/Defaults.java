/*
 * Holds one shared Boolean default, false.
 */
package tradplus.sdk;

public final class Defaults {

    public static final Boolean defaultValue = false;
}
