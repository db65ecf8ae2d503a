/*
 * Shows the connection-failed screen. The yes label opens NodeActivity so the user can pick
 * another server, and a native_connect_fail native ad is loaded on every resume. Back posts a code
 * 110 event tagged back_int_fail before the activity closes.
 */
package com.mirevo.asgasfe.base.ui;

import com.mirevo.asgasfe.base.BaseBindingActivity;

import app.ui.base.EventMessage;
import app.ui.binding.LayoutErrerBinding;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

/**
 *  CWACTIVITY 显示VPN连接失败页面   继承BaseBindingActivity<LayoutErrerBinding>活动
 *  加载原生广告界面
 *  返回时发送事件
 *
 * */
public class CwActivity extends BaseBindingActivity<LayoutErrerBinding> {

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_fail"));
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading the ad in onResume rather than initView fetches it again each time the user
        // returns to this screen.
        showNativeAd();
    }

    @Override
    public void initView() {
        binding.yesText.setOnClickListener(v -> {
            navigateTo(NodeActivity.class);
        });

    }

    @NonNull
    @Override
    public LayoutErrerBinding inflateBinding() {
        return LayoutErrerBinding.inflate(getLayoutInflater());
    }

    // ---------- 显示原生广告 ----------
    public void showNativeAd() {
        AdManager.showNative(
                "native_connect_fail",
                this,
                binding.adLayout
        );
    }
}
