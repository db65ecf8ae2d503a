/*
 * Exit-confirmation screen. btnTcImage and yesButton both finish every Activity tracked by
 * ActivityStack and then end the process with System.exit(0). noButton runs onSetup, which posts
 * an EventMessage on the default EventBus, and presses back on the host activity 500 ms later.
 * Each onResume loads the native exit ad into adNb.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import app.vpn.ActivityStack;
import app.ui.base.BaseBindingFragment;
import app.ui.base.EventMessage;
import app.ui.binding.QuitBinding;

import tradplus.eventbus.EventBus;

import ads.AdManager;

public class TcaFragment extends BaseBindingFragment<QuitBinding> {
    @Override
    public void onViewReady() {
        binding.btnTcImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭所有 Activity
                ActivityStack.getInstance().finishAll();
                // 结束当前应用程序进程
                System.exit(0);
            }
        });

        binding.yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭所有 Activity
                ActivityStack.getInstance().finishAll();
                // 结束当前应用程序进程
                System.exit(0);
            }
        });

        binding.noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSetup is called by hand here so that its EventMessage is posted before the
                // screen is left. The back press is posted on the button's queue and runs 500 ms
                // later.
                onSetup();
                binding.noButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment can be detached during the 500 ms wait, and getActivity()
                        // then returns null, so the back press is skipped.
                        if (getActivity()!=null)
                        getActivity().onBackPressed();
                    }
                }, 500);
            }
        });
    }

    @NonNull
    @Override
    public QuitBinding inflateBinding() {
        return QuitBinding.inflate(getLayoutInflater());
    }
    @Override
    public void onSetup() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_exit"));
        super.onSetup();

    }

    @Override
    public void onResume() {
        super.onResume();
        showNativeExitAd();
    }

    public void showNativeExitAd() {
        AdManager.showNative("native_exit", getActivity(), binding.adNb);
    }
}
