/*
 * Shows the disconnected screen with the selected server's speed and city, plus a premium label
 * that opens VipNodeActivity. A native ad is reloaded on every resume, and back posts a code 110
 * event tagged back_int_disconnect before closing.
 */
package com.mirevo.asgasfe.base.ui;

import com.mirevo.asgasfe.base.BaseBindingActivity;

import app.ui.base.EventMessage;
import app.ui.binding.LayoutDisBinding;
import app.vpn.VpnManager;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

public class DkActivity extends BaseBindingActivity<LayoutDisBinding> {

    @Override
    public void initView() {
        // The speed is shown in milliseconds; for example, a speed of 120 becomes "Speed：120ms".
        binding.speedText.setText("Speed：" + VpnManager.getInstance().getSelectedServer().speed + "ms");

        binding.serverText.setText(VpnManager.getInstance().getSelectedServer().citygrey);
        binding.premiumText.setOnClickListener(v -> {navigateTo(VipNodeActivity.class);});
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_disconnect"));
        // The event is posted before super.onBackPressed finishes this activity.
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
        showNativeAd();
    }

    @NonNull
    @Override
    public LayoutDisBinding inflateBinding() {
        return LayoutDisBinding.inflate(getLayoutInflater());
    }


    // ---------- 显示原生广告 ----------
    public void showNativeAd() {
        AdManager.showNative(
                "native_disconnect",
                this,
                binding.adLayout
        );
    }
}
