/*
 * Runs the VPN home screen. It turns connection-state strings from a local broadcast into one of
 * three UI states, starts and stops connections, and shows interstitial and native ads around
 * those steps. SpeedReceiver passes each state to onStateChanged, which updates
 * VpnManager.connectionState, calls setConnectState to swap the views, and opens a result screen.
 * setConnectState also owns the 15-second connect timeout. Event-bus messages from other screens
 * start connections through connectWithAd, and codes 100 and 101 switch the fragment shown in
 * flmain. The receiver is registered in initView and unregistered in onDestroy.
 */
package com.mirevo.asgasfe.base.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.mirevo.asgasfe.TTVpnApp;
import com.mirevo.asgasfe.base.BaseMainActivity;
import com.mirevo.asgasfe.base.ui.fragment.JzFragment;
import com.mirevo.asgasfe.base.ui.fragment.PpFragment;

import app.R;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.base.BaseDialog;
import app.ui.base.EventMessage;

import util.AppState;
import app.vpn.CountryCodes;
import app.vpn.PrefsHelper;
import app.vpn.VpnManager;

import app.ui.binding.MainBinding;

import ads.AdHelper;
import ads.AdManager;

public class TtpActivity extends BaseMainActivity<MainBinding> {

    /**
     * Timeout for a connect attempt; it is non-null only while the screen is in STATE_CONNECTING,
     * and every other state cancels it and sets it back to null.
     */
    public CountDownTimer countDownTimer;
    public PpFragment ppFragment;
    public boolean mainShown = false;

    /**
     * Counts RECONNECTING states in a row. A value of 3 or more also tells the DISCONNECTED branch
     * to drop the next disconnect silently.
     */
    public int reconnectCount = 0;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Last state applied to the views. setConnectState compares against it to skip redundant
     * updates.
     */
    public int connectState = STATE_DISCONNECTED;
    /**
     * Starts true and is cleared by the interstitial callbacks in this class just before they
     * refresh the native ad.
     */
    public boolean adPending = true;
    public boolean retryPending = false;
    /**
     * When true, the connect-fail and connected interstitials are skipped. Events 104 and 105 set
     * it because connectWithAd has already shown an ad before connecting.
     */
    public boolean userInitiated = false;
    public JzFragment jzFragment;
    public BroadcastReceiver connectionReceiver;

    /**
     * The receiver is created here so it already exists when initView registers it.
     */
    public TtpActivity() {
        this.jzFragment = new JzFragment();
        this.connectionReceiver = new SpeedReceiver();
    }

    @Override
    @NonNull
    public MainBinding inflateBinding() {
        return MainBinding.inflate(this.getLayoutInflater());
    }

    /**
     * Keeps the text before the first '-' after removing the arrow characters. For example, "↓12
     * kb/s-x" becomes "12 kb/s". null gives "".
     */
    public static String formatSpeed(String s) {
        if (s == null) {
            return "";
        } else {
            String[] parts = s.replace("↑", "")
                    .replace("↓", "")
                    .split("-");

            // "-".split("-") yields an empty array because trailing empty strings are dropped, so
            // the length check covers that input.
            if (parts.length >= 1) {
                return parts[0];
            }
            return "";
        }
    }

    /**
     * Returns early when the state is unchanged. Repeated RECONNECTING events therefore do not
     * restart the 15-second timer or the animations.
     */
    public void setConnectState(int state) {
        if (connectState == state) return;
        connectState = state;
        switch (state) {
            case STATE_DISCONNECTED:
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
                // The idle pulse animation runs only while disconnected. The other two states
                // clear it.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fd);
                binding.tdImage.startAnimation(animation);
                // Cancel before dropping the reference so a pending onFinish cannot force a
                // disconnect later.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;




            case STATE_CONNECTING:
                binding.homeConnect.setVisibility(View.GONE);
                binding.homeConnected.setVisibility(View.GONE);
                binding.homeConnecting.setVisibility(View.VISIBLE);
                binding.homeStateText.setText("Connecting");
                binding.homeStateText.setVisibility(View.VISIBLE);
                binding.homeToVip.setVisibility(View.GONE);

                Animation xzAnim = AnimationUtils.loadAnimation(this, R.anim.xz);
                binding.xzImage.startAnimation(xzAnim);

                binding.ivGjImage.setVisibility(View.GONE);
                binding.loadText.setText("0 mb/s");
                binding.uploadText.setText("0 mb/s");
                binding.gjText.setText("Auto Select");
                binding.tdImage.clearAnimation();
                // Any earlier timer is cancelled first, so only one timeout runs at a time.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Give up the connection attempt after 15 seconds
                countDownTimer = new CountDownTimer(15000, 200) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        // Setting the counter to 3 makes onStateChanged ignore the next
                        // DISCONNECTED state, so this failure path does not also show the
                        // disconnect ad and screen.
                        reconnectCount = 3;
                        // Changing the state here also cancels and clears this timer through the
                        // STATE_DISCONNECTED branch.
                        setConnectState(STATE_DISCONNECTED);
                        VpnManager.getInstance().stopVpn();
                        navigateTo(CwActivity.class);
                        if (!userInitiated) {
                            AdHelper.showInterstitial("int_connect_fail", TtpActivity.this, new adcallback.AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    adPending = false;
                                    refreshNativeAd();
                                }
                                @Override
                                public void onAdFailed() {
                                    super.onAdFailed();
                                    adPending = false;
                                    refreshNativeAd();
                                }
                            });
                            userInitiated = false;
                        }
                        // Written after stopVpn so the manager ends up marked disconnected.
                        VpnManager.getInstance().connectionState = STATE_DISCONNECTED;
                    }
                }.start();
                break;
            case STATE_CONNECTED:
                binding.homeConnect.setVisibility(View.GONE);
                binding.homeConnected.setVisibility(View.VISIBLE);
                binding.homeConnecting.setVisibility(View.GONE);
                binding.homeToVip.setVisibility(View.VISIBLE);
                binding.homeStateText.setVisibility(View.GONE);
                binding.ivGjImage.setVisibility(View.VISIBLE);
                // Precondition: a server must be selected. Its country value must also have a key,
                // once lower-cased, in CountryCodes.COUNTRY_CODES, because the looked-up value is
                // used directly as a resource id.
                binding.gjText.setText(VpnManager.getInstance().getSelectedServer().countrygrey);
                binding.ivGjImage.setImageResource(CountryCodes.COUNTRY_CODES.get(VpnManager.getInstance().getSelectedServer().countrygrey.toLowerCase()));
                binding.xzImage.clearAnimation();
                binding.tdImage.clearAnimation();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
        }
    }

    public void resetUi() {}

    /**
     * Maps the broadcast state strings; null or any other string is ignored. CONNECTED resets the
     * retry count and opens CedActivity. DISCONNECTED opens DkActivity with an ad, unless a failed
     * attempt already handled it. RECONNECTING counts retries. Example: three RECONNECTING states
     * in a row take the count 1→2→3, and the third stops the VPN and opens CwActivity.
     */
    public void onStateChanged(String status) {
        if (status == null) return;
        switch (status) {
            case "CONNECTED":
                reconnectCount = 0;
                VpnManager.getInstance().connectionState = STATE_CONNECTED;
                setConnectState(STATE_CONNECTED);
                navigateTo(CedActivity.class);
                // Connections started from events 104 or 105 already showed an ad in
                // connectWithAd, so no second interstitial is shown here.
                if (!userInitiated) {
                    AdHelper.showInterstitial("int_connected", TtpActivity.this, null);
                    userInitiated = false;
                }

                break;
            case "DISCONNECTED":
                // The count reaches 3 only after a give-up in the RECONNECTING branch or in the
                // timeout. The disconnect that follows is consumed here, and the counter is reset
                // for the next attempt.
                if (reconnectCount >= 3) {
                    reconnectCount = 0;
                    break;
                }
                reconnectCount = 0;
                VpnManager.getInstance().connectionState = STATE_DISCONNECTED;
                setConnectState(STATE_DISCONNECTED);
                AdHelper.showInterstitial("int_disconnected", TtpActivity.this, null);
                navigateTo(DkActivity.class);

                break;
            case "RECONNECTING":
                reconnectCount++;
                if (reconnectCount >= 3) {
                    setConnectState(STATE_DISCONNECTED);
                    VpnManager.getInstance().stopVpn();
                    navigateTo(CwActivity.class);
                    if (!userInitiated) {
                        AdHelper.showInterstitial("int_connect_fail", TtpActivity.this, new adcallback.AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                adPending = false;
                                refreshNativeAd();
                            }
                            @Override
                            public void onAdFailed() {
                                super.onAdFailed();
                                adPending = false;
                                refreshNativeAd();
                            }
                        });
                        userInitiated = false;
                    }
                    VpnManager.getInstance().connectionState = STATE_DISCONNECTED;
                } else {
                    VpnManager.getInstance().connectionState = STATE_CONNECTING;
                    setConnectState(STATE_CONNECTING);
                }

                break;
        }
    }

    /**
     * Loads the "native_main" native ad into the adNb container. It is called on resume and after
     * each interstitial closes or fails.
     */
    public void refreshNativeAd() {
        AdManager.showNative("native_main", this, binding.adNb);
    }

    public static boolean isFirstOpen() {
        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first open.
        return PrefsHelper.getBoolean("firstOpen", true);
    }

    public static void markFirstOpenDone() {
        PrefsHelper.putBoolean("firstOpen", false);
    }

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public void initView() {

        final String simCountry = getSimCountryName(this);

        if (!TextUtils.isEmpty(simCountry)) {
            if (!simCountry.toLowerCase().equals("cn")) {
                if (simCountry.equals("86")) {

                }
            }
        }


        // Listens on the process-local broadcast bus for the "connectionState" action. The
        // application context is used here and in onDestroy, so both calls target the same
        // LocalBroadcastManager instance.
        LocalBroadcastManager.getInstance(TTVpnApp.context).registerReceiver(connectionReceiver, new IntentFilter("connectionState"));

        AdHelper.init(this, new adcallback.AdInitCallback() {
            @Override
            public void onFinished() {}
        });
        AdManager.init(this);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fd);
        binding.tdImage.startAnimation(animation);

        mainShown = true;

        // jzFragment covers flmain until event 100 removes it or a PpFragment replaces it.
        // mainShown records that a fragment is on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.flmain, jzFragment).commit();

        binding.homeSzImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Don't allow navigation during connection
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(TtpActivity.this, "connecting", Toast.LENGTH_SHORT).show();
                    return;
                }

                navigateTo(SSActivity.class);
            }
        });

        binding.homeDzImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Don't allow navigation during connection
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(TtpActivity.this, "connecting", Toast.LENGTH_SHORT).show();
                    return;
                }

                navigateTo(DzActivity.class);
            }
        });

        binding.homeTcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Don't allow navigation during connection
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(TtpActivity.this, "connecting", Toast.LENGTH_SHORT).show();
                    return;
                }

                navigateTo(TCActivity.class);

            }
        });

        binding.homeVipImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Don't allow navigation during connection
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(TtpActivity.this, "connecting", Toast.LENGTH_SHORT).show();
                    return;
                }

                navigateTo(VipNodeActivity.class);
            }
        });

        binding.homeToVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Don't allow navigation during connection
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(TtpActivity.this, "connecting", Toast.LENGTH_SHORT).show();
                    return;
                }

                navigateTo(VipNodeActivity.class);
            }
        });

        binding.toNode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Don't allow navigation during connection
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(TtpActivity.this, "connecting", Toast.LENGTH_SHORT).show();
                    return;
                }

                navigateTo(NodeActivity.class);
            }
        });


        binding.homeConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VpnManager.getInstance().isConnecting()) {
                    Toast.makeText(TtpActivity.this, "connecting", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The UI moves to STATE_CONNECTING, which starts the timeout, before connect is
                // called. userInitiated is cleared so the connected and connect-fail ads may show
                // for this attempt.
                setConnectState(STATE_CONNECTING);
                userInitiated = false;
                VpnManager.getInstance().connect(TtpActivity.this);
            }
        });

        binding.homeConnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this dialog's YES button stops the VPN. The method itself does not change
                // connectState.
                showDisconnectDialog();
            }
        });


    }





    @Override
    public void onResume() {
        super.onResume();
        // Reloads the native ad every time the screen returns to the foreground.
        refreshNativeAd();
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onEventMessage(@NonNull EventMessage message) {
        super.onEventMessage(message);

        // 104 and 105 show an ordinary or VIP ad, then connect. 106 and 109 only reset the views.
        // 108 connects with no ad. 110 shows an interstitial at the position sent in message.data.
        // 100 and 101 handle the first-open fragments.
        if (message.code == 104) {
            userInitiated = true;
            connectWithAd("int_ordinary_connect");
        } else if (message.code == 105) {
            userInitiated = true;
            connectWithAd("int_vip_connect");
        } else if (message.code == 106) {
            setConnectState(STATE_DISCONNECTED);
        } else if (message.code == 108) {
            // Unlike the home button, this path calls connect before setConnectState.
            VpnManager.getInstance().connect(this);
            setConnectState(STATE_CONNECTING);
        } else if (message.code == 109) {
            setConnectState(STATE_DISCONNECTED);
        } else if (message.code == 110) {
            AdHelper.showInterstitial((String) message.data, this, null);
        } else if (message.code == 100) {
            // On a first open, PpFragment replaces jzFragment. Otherwise the cover is removed and
            // the main screen and its native ad are shown.
            if (isFirstOpen()) {
                ppFragment = new PpFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.flmain, ppFragment).commit();
            } else {
                mainShown = false;

                getSupportFragmentManager().beginTransaction().remove(jzFragment).commit();
                refreshNativeAd();
            }
        } else if (message.code == 101) {
            // Acts only if a PpFragment was created by event 100, which makes a stray 101 a no-op.
            if (ppFragment != null) {
                mainShown = false;
                getSupportFragmentManager().beginTransaction().remove(ppFragment).commit();
                showFirstInterstitial();
            }
        }

    }

    /**
     * The dialog layout must contain views with ids Cancel and YES. findViewById on a missing id
     * would leave a null listener target.
     */
    public void showDisconnectDialog() {
        new BaseDialog(this) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_connect;
            }

            @Override
            public void setupViews() {
                findViewById(R.id.Cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss(); // đóng dialog
                    }
                });
                findViewById(R.id.YES).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bấm nút YES → disconnect VPN
                        dismiss();
                        VpnManager.getInstance().stopVpn();
                    }
                });

            }
        }.show();
    }



    /**
     * Shown once the first-open fragment is dismissed. Whether the ad closes or fails to load,
     * both callbacks clear adPending and load the native ad.
     */
    public void showFirstInterstitial() {
        AdHelper.showInterstitial("int_first", TtpActivity.this, new adcallback.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adPending = false;
                refreshNativeAd();
            }
            @Override
            public void onAdFailed() {
                super.onAdFailed();
                adPending = false;
                refreshNativeAd();
            }
        });
    }

    /**
     * Connects only after the interstitial at adPosition finishes. The closed and failed callbacks
     * do the same thing, so the connection starts whether or not an ad was shown. Both run on the
     * UI thread because setConnectState changes views.
     */
    public void connectWithAd(String adPosition) {
        AdHelper.showInterstitial(adPosition, this, new adcallback.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                runOnUiThread(() -> {
                    setConnectState(STATE_CONNECTING);
                    VpnManager.getInstance().connect(TtpActivity.this);
                });
            }
            @Override
            public void onAdFailed() {
                super.onAdFailed();
                runOnUiThread(() -> {
                    setConnectState(STATE_CONNECTING);
                    VpnManager.getInstance().connect(TtpActivity.this);
                });
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Bringing the activity back with a new intent restores jzFragment over the main area,
        // like initView does.
        mainShown = true;
        getSupportFragmentManager().beginTransaction().replace(R.id.flmain, jzFragment).commit();
        AppState.INSTANCE.setFlag(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every request code is handled the same way. Only RESULT_OK starts a connection. Any
        // other result shows a toast and leaves the state as it is.
        if (resultCode == RESULT_OK) {
            setConnectState(STATE_CONNECTING);
            VpnManager.getInstance().connect(TtpActivity.this);
        } else {
            Toast.makeText(this, "Permission Deny !! ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the SIM's ISO country code, upper-cased, with the second comma-separated field of
     * each R.array.ttrg entry and returns the first field of the first match. It returns "" when
     * nothing matches. Each entry must contain at least one comma.
     */
    public static String getSimCountryName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        String simCountryIso = telephonyManager.getSimCountryIso().toUpperCase();
        String[] entries = context.getResources().getStringArray(R.array.ttrg);
        for (int i = 0; i < entries.length; i++) {
            String[] fields = entries[i].split(",");
            if (fields[1].trim().equals(simCountryIso.trim())) {
                return fields[0];
            }
        }
        return "";
    }


    /**
     * Receiver VPN nhận được trạng thái connect/disconnect/reconnect để đồng bộ lên UI.
     */
    private class SpeedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // State handling and traffic display are in separate try blocks, so an exception in
            // onStateChanged does not stop the speed and time update.
            try {
                String state = intent.getStringExtra("state");
                Log.d("onReceive", "onReceive: " + state);
                onStateChanged(state);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");


                // Missing extras fall back to the same placeholder texts that setConnectState
                // shows when disconnected.
                if (duration == null) duration = "00:00";
                if (byteIn == null) byteIn = "0 mb/s";
                if (byteOut == null) byteOut = "0 mb/s";

                if (binding != null && binding.loadText != null && !TextUtils.isEmpty(byteIn) && !TextUtils.isEmpty(byteOut)) {
                    binding.loadText.setText(formatSpeed(byteIn));
                     binding.uploadText.setText(formatSpeed(byteOut));
                }

                if (binding != null && binding.timeText != null) {
                    binding.timeText.setText(duration);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initView. The timer is cancelled so its onFinish
        // cannot run on a destroyed activity.
        LocalBroadcastManager.getInstance(TTVpnApp.context).unregisterReceiver(connectionReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }


}
