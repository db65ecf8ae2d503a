package app.vpn;

import android.text.TextUtils;

public class BackAdPolicy {

    /**
     * 0 when the screen requested no back interstitial (name ""), so back happens at once; 1 when
     * one was requested, so back waits for it.
     */
    public static int getBackAdType(String name) {
        return TextUtils.isEmpty(name) ? 0 : 1;
    }
}
