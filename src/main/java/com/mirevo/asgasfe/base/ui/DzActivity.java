/*
 * Shows address details for the selected server, but only while VpnManager reports a live
 * connection; otherwise the layout's default texts stay. The locations label opens NodeActivity, a
 * native_address ad is reloaded on every resume, and back posts a code 110 event tagged
 * back_int_address.
 */
package com.mirevo.asgasfe.base.ui;

import com.mirevo.asgasfe.base.bean.ServerNode;
import com.mirevo.asgasfe.base.BaseBindingActivity;

import app.ui.base.EventMessage;
import app.ui.binding.LayoutInfoBinding;
import app.vpn.VpnManager;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

public class DzActivity extends BaseBindingActivity<LayoutInfoBinding> {
    @Override
    public void initView() {
        ServerNode server = VpnManager.getInstance().getSelectedServer();
        if (VpnManager.getInstance().isConnected() && server != null) {
            // Every digit is stripped from the city, so "Tokyo 2" becomes "Tokyo " with its
            // trailing space kept.
            binding.cText.setText(server.citygrey.replaceAll("\\d", ""));
            // An empty IP leaves c3Text at whatever text it already holds.
            if (!server.ipgrey.isEmpty()){
                binding.c3Text.setText(server.ipgrey);
            }
            binding.c2Text.setText(server.countrygrey);
        }
        binding.locationsText.setOnClickListener(v -> {
            navigateTo(NodeActivity.class);
        });
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_address"));
        super.onBackPressed();

    }

    @Override
    public void onResume() {
        super.onResume();
        showNativeAd();
    }
    @NonNull
    @Override
    public LayoutInfoBinding inflateBinding() {
        return LayoutInfoBinding.inflate(getLayoutInflater());
    }
    public void showNativeAd() {
        AdManager.showNative(
                "native_address",
                this,
                binding.adLayout
        );
    }
}
