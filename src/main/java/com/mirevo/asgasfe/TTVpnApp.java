package com.mirevo.asgasfe;

import android.app.Application;
import android.content.Context;

import app.vpn.CountryCodes;
import app.vpn.PrefsHelper;
import app.vpn.ServerCache;

public class TTVpnApp extends Application {

    /**
     * The application context, for receivers that outlive a single screen.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        PrefsHelper.init(this);
        CountryCodes.initCountryCodes();
        // The first load of the server list; 107 tells the list screens it is there.
        ServerCache.load(this, 107);
    }
}
