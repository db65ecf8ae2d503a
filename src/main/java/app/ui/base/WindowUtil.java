/*
 * Sets the status bar or the navigation bar of a window to a transparent color.
 */
package app.ui.base;

import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {

    public static void setStatusBarTransparent(Window window) {
        // The bar color set next takes effect only while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setNavBarTransparent(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
