/*
 * Exit confirmation screen. The close icon and the yes button both finish every activity held by
 * ActivityStack and then end the process with System.exit(0), while no only closes this screen. A
 * native_exit ad is reloaded on every resume, and back posts a code 110 event tagged back_int_exit
 * before closing.
 */
package com.mirevo.asgasfe.base.ui;

import com.mirevo.asgasfe.base.BaseBindingActivity;

import app.ui.base.EventMessage;
import app.ui.binding.QuitBinding;
import app.vpn.ActivityStack;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

/**
 * TCACTIVITY 退出弹窗状态  继承BaseBindingActivity<QuitBinding>活动
 * 显示原生广告
 * 返回时发送事件
 * */
public class TCActivity extends BaseBindingActivity<QuitBinding> {

    @Override
    public void initView() {

        // 关闭按钮
        binding.btnTcImage.setOnClickListener(v -> {
            ActivityStack.getInstance().finishAll();
            // finishAll runs first, so the stacked screens are asked to finish before the process
            // ends.
            System.exit(0);
        });

        // Yes 按钮
        binding.yesButton.setOnClickListener(v -> {
            ActivityStack.getInstance().finishAll();
            System.exit(0);
        });
        // No 按钮
        binding.noButton.setOnClickListener(v -> {
            finish();

        });
    }

    @Override
    public void onBackPressed() {

        EventBus.getDefault().post(new EventMessage(110, "back_int_exit"));
        super.onBackPressed();


    }
    @Override
    public void onResume() {
        super.onResume();
        showNativeAd();
    }


    @NonNull
    @Override
    public QuitBinding inflateBinding() {
        return QuitBinding.inflate(getLayoutInflater());
    }

    // ---------- 显示原生广告 ----------
    public void showNativeAd() {
        AdManager.showNative(
                "native_exit",
                this,
                binding.adNb
        );
    }

}
