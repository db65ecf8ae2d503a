/*
 * Static entry point that forwards each call to one shared SdkCore.
 */
package tradplus.sdk;

import android.content.Context;

public final class TradPlusSdk {

    public static SdkCore core = new SdkCore();

    public static void init(Context context) {
        // Passes the application context, not the caller's own, for example an activity, so the
        // core never receives the caller's context itself.
        core.init(context.getApplicationContext());
    }

    public static String getVersion() {
        return core.getVersion();
    }

    public static boolean isInitialized() {
        return core.isInitialized();
    }

    public static void destroy() {
        core.destroy();
    }
}
