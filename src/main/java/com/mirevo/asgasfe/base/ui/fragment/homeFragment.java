/*
 * Main VPN screen: it shows one of three layouts (connect button, connecting spinner, connected
 * panel) for the current connection state and opens a result screen when an attempt ends. State
 * strings, duration and traffic arrive through a local broadcast receiver registered from onCreate
 * to onDestroy, and numeric codes arrive through handlerData. Both paths end in setUiState, which
 * stores the shown state, ignores repeats and owns the 15-second timer that abandons a slow
 * attempt. The timer and handleConnectionState share reconnectCount so that an abandoned attempt
 * is not reported twice. Interstitials are requested only when the selected server's isListConnect
 * is false.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import adcallback.AdListener;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseDialog;
import app.ui.base.EventMessage;
import app.ui.binding.MainBinding;
import app.vpn.CountryCodes;
import app.vpn.VpnManager;

import com.mirevo.asgasfe.TTVpnApp;

import app.R;

import ads.AdHelper;
import ads.AdManager;

public class homeFragment extends BaseBindingFragment<MainBinding> {
    /**
     * Layout currently shown, one of the STATE_ constants. setUiState compares against it and
     * returns early on a repeat, so it must match what the views actually show.
     */
    public int state = STATE_DISCONNECTED;
    /**
     * Give-up timer for a connection attempt. At most one runs, because every setUiState branch
     * cancels and clears the previous one; onDestroy cancels it too, so onFinish cannot reach the
     * views after the fragment is destroyed.
     */
    public CountDownTimer timer;
    public boolean connecting= false;
    /**
     * These values are also stored in VpnManager.connectionState, which the handlers write and
     * onViewReady passes back into setUiState, so both sides use the same numbering.
     */
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public boolean wasConnected = false;


    // Receives VPN state, duration and traffic updates
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        // Two separate try blocks keep a failure in state handling from stopping the duration and
        // speed update. Missing extras fall back to 00:00 and 0 mb/s. The binding checks cover
        // broadcasts that arrive while no view exists, since the receiver stays registered between
        // onCreate and onDestroy.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.d("onReceive", "onReceive: "+ intent.getStringExtra("state"));
                handleConnectionState(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                String time = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                if (time == null) time = "00:00";
                if (byteIn == null) byteIn = "0 mb/s";
                if (byteOut == null) byteOut = "0 mb/s";
                if (binding!=null&&binding.loadText!=null&& !TextUtils.isEmpty(byteIn) && !TextUtils.isEmpty(byteOut)) {
                    binding.loadText.setText(extractSpeed(byteIn));
                    binding.uploadText.setText(extractSpeed(byteOut));
                }
                if (binding!=null&&binding.timeText != null) {
                    binding.timeText.setText(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Counts RECONNECTING reports for the current attempt, with 3 as the limit. The timeout sets
     * it straight to 3 so that a later DISCONNECTED report only resets it.
     */
    public int reconnectCount = 0;
    /**
     * Starts true and is set to false once a connect-failure interstitial closes or fails to show.
     */
    public boolean listConnect = true;
    public boolean adShown = false;


    /**
     * Removes the arrow marks and keeps the text before the first '-'. For example "↑1.5 mb/s-20
     * MB" gives "1.5 mb/s", and input without '-' comes back whole. For "-", split returns an
     * empty array, because trailing empty strings are dropped, so the result is "".
     */
    public static String extractSpeed(String input) {
        if (input == null) return "";

        // Remove unwanted characters
        input = input.replace("↑", "").replace("↓", "");

        // Extract the first part before "-"
        String[] parts = input.split("-");
        return parts.length >= 1 ? parts[0] : "";
    }

    /**
     * Upper-cases the SIM country ISO and compares it with the trimmed second comma-separated
     * field of each R.array.ttrg entry. It returns the first field of the first match, or "" when
     * nothing matches. Each entry must contain a comma, otherwise country[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getSimCountryName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = tm.getSimCountryIso().toUpperCase();
        String[] countries = context.getResources().getStringArray(R.array.ttrg);
        for (int i = 0; i < countries.length; i++) {
            String[] country = countries[i].split(",");
            if (country[1].trim().equals(countryIso.trim())) {
                return country[0];
            }
        }
        return "";
    }
    /**
     * Switches the layouts, animations and labels to nState and records it. A call with the
     * current state does nothing, so a repeated CONNECTING does not restart the timer. Every
     * branch cancels any running timer and only CONNECTING starts a new one, so an attempt that
     * reaches CONNECTED or DISCONNECTED within 15 seconds never takes the give-up path. A value
     * outside the three constants is stored but changes no view.
     */
    public void setUiState(int nState) {
        if (state == nState) return;
        state = nState;
        switch (nState) {
            case STATE_CONNECTING: {
                binding.homeConnect.setVisibility(View.GONE);
                binding.homeConnected.setVisibility(View.GONE);
                binding.homeConnecting.setVisibility(View.VISIBLE);
                binding.homeStateText.setText("Connecting");
                binding.homeStateText.setVisibility(View.VISIBLE);
                binding.homeToVip.setVisibility(View.GONE);
                Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.xz);
                binding.xzImage.startAnimation(rotateAnim);
                binding.ivGjImage.setVisibility(View.GONE);
                binding.loadText.setText("0 mb/s");
                binding.uploadText.setText("0 mb/s");
                binding.gjText.setText("Auto Select");
                binding.tdImage.clearAnimation();
                if (timer!=null) {
                    timer.cancel();
                    timer = null;
                }
                // Treat the attempt as failed if it has not connected after 15 seconds
                timer = new CountDownTimer(15 * 1000, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // With the count at 3, a DISCONNECTED report that follows the stopVpn
                        // below takes the branch that only resets the count. The failure screen is
                        // therefore not followed by the disconnected screen and its ad.
                        reconnectCount = 3;
                        setUiState(STATE_DISCONNECTED);
                        VpnManager.getInstance().stopVpn();
                        // Navigation runs 500 ms later, posted on gjText's queue, after the layout
                        // has already switched to disconnected.
                        binding.gjText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateToDestination(R.id.cwFragment);
                            }
                        },500);
                        // Connects started from the connect button clear isListConnect, so only
                        // those get the failure interstitial; the ad's close or failure clears
                        // listConnect.
                        if (!VpnManager.getInstance().getSelectedServer().isListConnect) {
                            AdHelper.showInterstitial("int_connect_fail", getActivity(), new AdListener() {
                                @Override
                                public void onAdShowed() {
                                    super.onAdShowed();
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    listConnect = false;

                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                }

                                @Override
                                public void onAdFailed() {
                                    super.onAdFailed();
                                    listConnect = false;
                                }
                            });
                            connecting=false;
                        }
                        // Written last so that VpnManager agrees with the disconnected layout when
                        // onViewReady later restores the state from it.
                        VpnManager.getInstance().connectionState = STATE_DISCONNECTED;

                    }
                };
                timer.start();
            }
            break;
            case STATE_DISCONNECTED: {
                binding.homeConnect.setVisibility(View.VISIBLE);
                binding.homeConnected.setVisibility(View.GONE);
                binding.homeConnecting.setVisibility(View.GONE);
                binding.homeStateText.setText("Connect");
                binding.homeStateText.setVisibility(View.VISIBLE);
                binding.xzImage.clearAnimation();
                binding.homeToVip.setVisibility(View.GONE);
                binding.ivGjImage.setVisibility(View.GONE);
                binding.gjText.setText("Auto Select");
                binding.loadText.setText("0 mb/s");
                binding.uploadText.setText("0 mb/s");
                binding.timeText.setText("00:00");
                Animation fdAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fd);
                binding.tdImage.startAnimation(fdAnim);
                if (timer!=null){
                    timer.cancel();
                    timer = null;
                }
            }
            break;
            case STATE_CONNECTED: {
                binding.homeConnect.setVisibility(View.GONE);
                binding.homeConnected.setVisibility(View.VISIBLE);
                binding.homeConnecting.setVisibility(View.GONE);
                binding.homeToVip.setVisibility(View.VISIBLE);
                binding.homeStateText.setVisibility(View.GONE);
                binding.ivGjImage.setVisibility(View.VISIBLE);
                binding.gjText.setText(VpnManager.getInstance().getSelectedServer().countrygrey);

                // The lower-cased country name must be a key in COUNTRY_CODES, because the
                // looked-up value is unboxed to a drawable id and a missing key would throw.
                binding.ivGjImage.setImageResource(CountryCodes.COUNTRY_CODES.get(VpnManager.getInstance().getSelectedServer().countrygrey.toLowerCase()));
                binding.xzImage.clearAnimation();
                binding.tdImage.clearAnimation();
                if (timer!=null){
                    timer.cancel();
                    timer = null;
                }
            }
            break;
        }
    }

    /**
     * Acts on the state string from a broadcast; null and unlisted values are ignored.
     * DISCONNECTED resets reconnectCount in both branches, but only below the limit does it also
     * show the disconnected layout, open dkFragment and request an interstitial. Example trace:
     * three RECONNECTING reports raise the count to 1, 2 and then 3, and only the third stops the
     * VPN and opens cwFragment.
     */
    public void handleConnectionState(String state) {
        if (state == null) return;
        switch (state) {
            case "DISCONNECTED": {
                if (reconnectCount >= 3) { // Nếu quá số lần retry
                    reconnectCount = 0;
                } else {
                    reconnectCount = 0;// Reset về 0
                    VpnManager.getInstance().connectionState = STATE_DISCONNECTED;
                    setUiState(STATE_DISCONNECTED);
                    binding.gjText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToDestination(R.id.dkFragment);
                        }
                    },500);
                    AdHelper.showInterstitial("int_disconnected", getActivity(), null);
                }
            } break;

            case "CONNECTED": {
                reconnectCount = 0;
                VpnManager.getInstance().connectionState = STATE_CONNECTED;
                setUiState(STATE_CONNECTED);
                // The connected interstitial follows the same isListConnect rule as the failure
                // one. Navigation to cedFragment is posted 500 ms later in either case.
                if (!VpnManager.getInstance().getSelectedServer().isListConnect){
                    AdHelper.showInterstitial("int_connected",getActivity(),null);
                    connecting=false;
                }
                binding.gjText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        navigateToDestination(R.id.cedFragment);
                    }
                },500);
            } break;

            case "RECONNECTING": {
                if (++reconnectCount >= 3) { // Giới hạn reconnect tối đa là 3 lần
                    setUiState(STATE_DISCONNECTED);
                    VpnManager.getInstance().stopVpn();
                    binding.gjText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToDestination(R.id.cwFragment);
                        }
                    },500);
                    if (!VpnManager.getInstance().getSelectedServer().isListConnect){
                        AdHelper.showInterstitial("int_connect_fail", getActivity(), new AdListener() {
                            @Override
                            public void onAdShowed() {
                                super.onAdShowed();
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                listConnect = false;
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                            }

                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                listConnect = false;
                            }
                        });
                        connecting=false;
                    }
                    // Kept at 3 afterwards, so the DISCONNECTED report caused by stopVpn is
                    // absorbed silently.
                    VpnManager.getInstance().connectionState = STATE_DISCONNECTED;
                }
            } break;
        }
    }

    /**
     * Asks before disconnecting. YES only calls stopVpn and changes no view itself, so the layout
     * follows whatever state broadcast results. Cancel just closes the dialog.
     */
    public void showDisconnectDialog() {
        BaseDialog dialog = new BaseDialog(getActivity()) {
            @Override
            public void setupViews() {
                findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                findViewById(R.id.YES).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        VpnManager.getInstance().stopVpn();
                    }
                });
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_connect;
            }
        };
        dialog.show();
    }


    /**
     * Maps EventBus codes onto the screen. Code 108 starts a connection and then shows the
     * connecting layout, and 111 shows connecting without calling connect. Codes 106 and 109 show
     * the disconnected layout, and any other code reaches only the base handler.
     */
    @Override
    public void handlerData(@NonNull EventMessage event) {
        super.handlerData(event);
        if (event.code == 106) {
            setUiState(STATE_DISCONNECTED);

        }else if (event.code == 108) {
            VpnManager.getInstance().connect(getActivity());
            setUiState(STATE_CONNECTING);
        } else if (event.code == 109) {
            setUiState(STATE_DISCONNECTED);
        }else if (event.code == 111) {
            setUiState(STATE_CONNECTING);
        }
    }

    /**
     * Resets state to DISCONNECTED before wiring listeners and applies VpnManager.connectionState
     * at the end. Because setUiState ignores an unchanged state, a stored DISCONNECTED leaves the
     * inflated layout as is, so the tdImage animation is started here directly. Every navigation
     * button shows a toast and does nothing while VpnManager reports a connection in progress.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public void onViewReady() {
        state = STATE_DISCONNECTED;
        Animation fdAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fd);
        binding.tdImage.startAnimation(fdAnim);
        wasConnected = true;
        binding.homeSzImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity(),"connecting",Toast.LENGTH_SHORT).show();
                    return;
                }
                navigateToDestination(R.id.ssFragment);
            }
        });
        binding.homeDzImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity(),"connecting",Toast.LENGTH_SHORT).show();
                    return;
                }

                navigateToDestination(R.id.dzFragment);
            }
        });
        binding.homeTcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity(),"connecting",Toast.LENGTH_SHORT).show();
                    return;
                }
                navigateToDestination(R.id.tcaFragment);
            }
        });

        binding.homeVipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity(),"connecting",Toast.LENGTH_SHORT).show();
                    return;
                }
                navigateToDestination(R.id.vipFragment);

            }
        });
        binding.homeToVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity(),"connecting",Toast.LENGTH_SHORT).show();
                    return;
                }
                navigateToDestination(R.id.vipFragment);
            }
        });
        binding.toNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity(),"connecting",Toast.LENGTH_SHORT).show();
                    return;
                }
                navigateToDestination(R.id.nodeFragment);
            }
        });
        binding.homeConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(getActivity(),"connecting",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The connecting layout and its timer are set up before connect is called.
                // isListConnect is cleared so that this attempt gets the connected or failure
                // interstitial.
                setUiState(STATE_CONNECTING);
                VpnManager.getInstance().getSelectedServer().isListConnect = false;

                VpnManager.getInstance().connect(getActivity());
            }
        });

        binding.homeConnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisconnectDialog();
            }
        });
        setUiState(VpnManager.getInstance().connectionState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the local "connectionState" action for as long as the fragment lives, also
        // while another screen is shown. Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(TTVpnApp.context).registerReceiver(stateReceiver, new IntentFilter("connectionState"));
    }

    /**
     * Unregisters the receiver paired with onCreate and cancels the timer, so neither can call
     * into this fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(TTVpnApp.context).unregisterReceiver(stateReceiver);
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @NonNull
    @Override
    public MainBinding inflateBinding() {
        return MainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the native ad into adNb on every resume, so returning from another screen
        // refreshes it.
        showNativeMainAd();

    }

    public void showNativeMainAd() {
        AdManager.showNative("native_main", getActivity(), binding.adNb);
    }
}
