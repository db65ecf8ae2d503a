/*
 * Hosts the navigation graph and acts as the app-wide EventBus subscriber, registering in onCreate
 * and unregistering in onDestroy. On the main thread it turns codes 104 and 105 into an
 * interstitial followed by a VPN connect, code 110 into an interstitial named by the event's data,
 * and code 101 into the first interstitial. A back press requests a placement-specific
 * interstitial for the current destination, then goes back at once or after 500 ms depending on
 * BackAdPolicy. onCreate exits the process when the SIM country lookup gives "cn" or "86".
 * Otherwise it initializes both ad helpers before wiring the NavController.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.base.EventMessage;
import app.ui.base.WindowUtil;
import app.ui.binding.ActivityMainBinding;
import app.vpn.ActivityStack;
import app.vpn.BackAdPolicy;
import app.vpn.VpnManager;

import adcallback.AdInitCallback;
import adcallback.AdListener;

import app.R;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.ThreadMode;

import tradplus.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ads.AdHelper;
import ads.AdManager;

public class MainActivity extends AppCompatActivity {
    public ActivityMainBinding binding;
    public NavHostFragment navHostFragment;
    public NavController navController;

    public Handler handler = new Handler();
    @SuppressLint("CommitTransaction")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerData(@NonNull EventMessage event){
        if (event.code == 104){
            showInterstitialAndConnect("int_ordinary_connect");
        }else if (event.code==105){
            showInterstitialAndConnect("int_vip_connect");
            
        }else if (event.code==110){
            AdHelper.showInterstitial((String) event.data,this,null);
        }else if (101 == event.code) {
            showFirstInterstitial();
        }
            
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            VpnManager.getInstance().connect(this);
        }else {
            Toast.makeText(this, "Permission Deny !! ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
     
        // When AdHelper says to skip, the default back behavior runs with no ad and no delay.
        if (AdHelper.shouldSkipBackAd(this)){
            super.onBackPressed();
            return;
        }
        // Stays empty for destinations not listed below, and that empty name is still passed to
        // BackAdPolicy.
        String name = "";
        if (navController!=null && navController.getCurrentDestination()!=null){
            int id = navController.getCurrentDestination().getId();
            if (id==R.id.cedFragment) {
                name="back_int_connected" ;
                AdHelper.showInterstitial("back_int_connected",this,null);
            }else if (id== R.id.cwFragment){
                   name = "back_int_fail";
                   AdHelper.showInterstitial("back_int_fail",this,null);
            }else if (id== R.id.dkFragment){
                name = "back_int_disconnect";
                AdHelper.showInterstitial("back_int_disconnect",this,null);
            }else if (id== R.id.dzFragment){
                name ="back_int_address";
                AdHelper.showInterstitial("back_int_address",this,null);
            }else if (id== R.id.nodeFragment){
                name = "back_int_service";
                AdHelper.showInterstitial("back_int_service",this,null);
            }else if (id== R.id.ssFragment){
                name = "back_int_set";
                AdHelper.showInterstitial("back_int_set",this,null);
            }else if (id== R.id.vipFragment){
                name = "back_int_vip_service";
                AdHelper.showInterstitial("back_int_vip_service",this,null);
            } else if (id== R.id.tcaFragment){
                name = "back_int_exit";
                AdHelper.showInterstitial("back_int_exit",this,null);
            }

        }
        // A type of 0 goes back immediately; any other value posts the back navigation on the
        // handler 500 ms later.
        int backAdType = BackAdPolicy.getBackAdType(name);
        if (backAdType==0){
            super.onBackPressed();
            return;
        }else { handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // MainActivity.super is needed here because a plain super inside the anonymous
                // Runnable would not reach the activity's onBackPressed.
                MainActivity.super.onBackPressed();
            }
        },500);
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WindowUtil.setStatusBarTransparent(getWindow());
        WindowUtil.setNavBarTransparent(getWindow());
        EventBus.getDefault().register(this);
        // The compared value is the first field of the matching ttrg entry. It is lowercased
        // before comparing with "cn", while "86" must match exactly.
        String countryName = getSimCountryName(MainActivity.this);
        if (!TextUtils.isEmpty(countryName) &&
                (countryName.toLowerCase().equals("cn") || countryName.equals("86")))
        {
            ActivityStack.getInstance().finishAll();
            System.exit(0);
        }
        // The init callback is empty, so nothing after it waits for ad initialization.
        AdHelper.init(this, new AdInitCallback() {
            @Override
            public void onFinished() {

            }
        });
        AdManager.init(this);
        // The cast needs fragmentMain in activity_main to hold a NavHostFragment.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMain);
        navController = navHostFragment.getNavController();
    }
    public static String getSimCountryName( Context context){
        // Uppercases the SIM ISO code and splits each ttrg entry on commas, returning the first
        // field of the first entry whose trimmed second field matches. Every entry must contain a
        // comma. No match returns an empty string.
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        String iso = telManager.getSimCountryIso().toUpperCase();
        String[] entries = context.getResources().getStringArray(R.array.ttrg);
        for (int i = 0; i < entries.length; i++) {
            String[] fields = entries[i].split(",");
            if (fields[1].trim().equals(iso.trim())) {
                return fields[0];
            }
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On home, back finishes the activity and exits the process. On login or pp the key is
        // consumed, so back does nothing. Elsewhere it falls through to super, which leads to
        // onBackPressed.
        if (KeyEvent.KEYCODE_BACK==keyCode){
            if (navController.getCurrentDestination()==null) {
                return super.onKeyDown(keyCode, event);
            }
            int id = navController.getCurrentDestination().getId();
            if (id== R.id.homeFragment){
                this.finish();
                System.exit(0);
            }
            if (id== R.id.login||id== R.id.pp){

                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every callback only delegates to super, so the first interstitial has no follow-up action.
     */
    public void showFirstInterstitial() {
       AdHelper.showInterstitial("int_first", this, new AdListener() {
           @Override
           public void onAdShowed() {
               super.onAdShowed();
           }
           @Override
           public void onAdClosed() {
               super.onAdClosed();
           }

           @Override
           public void onAdFailed() {
               super.onAdFailed();
           }

           @Override
           public void onAdClicked() {
               super.onAdClicked();
           }

       });


    }
    /**
     * The connect runs whether the ad closes or fails. runOnUiThread keeps it on the main thread
     * whichever thread the ad library calls back on.
     */
    public void showInterstitialAndConnect(String place) {
        AdHelper.showInterstitial(place, this, new AdListener() {
            @Override
            public void onAdShowed() {
                super.onAdShowed();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VpnManager.getInstance().connect(MainActivity.this);

                    }
                });
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VpnManager.getInstance().connect(MainActivity.this);
                    }
                });
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }
    
}
