/*
 * Drives a splash-style progress bar with a CountDownTimer. When the timer finishes, it posts code
 * 100 with the current connection state, then navigates to the privacy screen on first open or to
 * home otherwise. The static firstRun flag gives the first run in a process 10 s with 100 ms
 * ticks, and later runs 5 s with 50 ms ticks. Both onViewReady and onResume call startProgress,
 * and timerActive keeps a second timer from starting while one runs.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.os.CountDownTimer;

import app.R;

import androidx.annotation.NonNull;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.LayoutProgressBinding;
import app.vpn.PrefsHelper;
import app.vpn.VpnManager;
import app.ui.base.EventMessage;
import tradplus.eventbus.EventBus;

public class JzFragment extends BaseBindingFragment<LayoutProgressBinding> {
    public int progress = 0;
    /**
     * Scale of the bar. Each tick adds 10 below 250, 5 below 450 and 2 after that, capped at this
     * value.
     */
    public int maxProgress = 500;
    public CountDownTimer progressTimer;
    public boolean progressing = true;
    public boolean timerActive = false;
    /**
     * Static, so it outlives fragment instances for the life of the process and is cleared only in
     * onFinish.
     */
    public static boolean firstRun = true;

    @NonNull
    @Override
    public LayoutProgressBinding inflateBinding() {
        return LayoutProgressBinding.inflate(getLayoutInflater());
    }
    public static void markFirstOpenDone() {
        PrefsHelper.putBoolean("firstOpen", false);
    }
    public static boolean isFirstOpen() {
        return PrefsHelper.getBoolean("firstOpen", true);
    }
    public void startProgress() {
        // 如果已经在执行 progress，就不要再次启动
        if (timerActive) {
            return;
        }

        progressing = true;
        timerActive = true;

        // Worked example: 25 ticks of 10 reach 250, 40 ticks of 5 reach 450 and 25 ticks of 2
        // reach 500. The bar is full after about 90 ticks, roughly 9 s on the first run and 4.5 s
        // on later runs.
        long totalTime = firstRun ? 10_000 : 5_000;
        long interval = firstRun ? 100 : 50;

        progress = 0;
        binding.progressBar.setMax(maxProgress);
        // Consumes every touch so the user cannot drag the bar.
        binding.progressBar.setOnTouchListener((v, event) -> true);

        progressTimer = new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (progress < 250) {
                    progress += 10;
                } else if (progress < 450) {
                    progress += 5;
                } else {
                    progress += 2;
                }
                if (progress >= maxProgress) {
                    progress = maxProgress;
                }
                if (binding != null) {
                    binding.progressBar.setProgress(progress);
                }
                if (progress >= 10) {
                    boolean adReady = isAdReady();
                    if (adReady) {
                        onFinish();
                        cancel();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Cleared first so that a later onResume can start a fresh timer.
                timerActive = false;
                // TtpActivity leaves its splash on 100; MainActivity navigates below.
                EventBus.getDefault().post(new EventMessage(100, VpnManager.getInstance().isConnected()));
                if (binding != null) {
                    binding.progressBar.setProgress(maxProgress);
                }
                // Reads the stored "firstOpen" flag, which stays true until markFirstOpenDone
                // writes false.
                if (isFirstOpen()){
                    navigateToDestination(R.id.pp);
                }else {
                    navigateToDestination(R.id.homeFragment);
                }
               
                firstRun=false;
            }
        }.start();
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        startProgress();
    }
    public boolean isAdReady() {
        return false;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and keeps onFinish from navigating after the fragment is
        // destroyed.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        startProgress();
    }
}
