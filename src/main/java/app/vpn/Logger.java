package app.vpn;

/**
 * Callers still build their message strings even though nothing is written.
 */
public class Logger {
    // Logging is disabled; messages are discarded.
    public static void log(String str) {
    }
}
