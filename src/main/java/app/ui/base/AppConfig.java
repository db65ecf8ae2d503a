package app.ui.base;

public class AppConfig {

    /**
     * The message that the settings screen shares, with the app's store link.
     */
    public static String shareText = "A fast and free VPN, try it: https://play.google.com/store/apps/details?id=com.mirevo.asgasfe";
}
