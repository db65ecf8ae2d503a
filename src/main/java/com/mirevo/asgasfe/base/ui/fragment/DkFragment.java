/*
 * Disconnected-state screen that shows the selected server's speed and name, with a premium link
 * along dk_to_vip. Setup posts code 110 with "back_int_disconnect", which MainActivity shows as an
 * interstitial. Every onResume reloads the disconnect native ad, so returning to the screen
 * requests it again.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import app.ui.base.BaseBindingFragment;
import app.ui.base.EventMessage;
import app.ui.binding.LayoutDisBinding;
import app.vpn.VpnManager;

import app.R;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

public class DkFragment extends BaseBindingFragment<LayoutDisBinding> {

    @NonNull
    @Override
    public LayoutDisBinding inflateBinding() {
        return LayoutDisBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onViewReady() {
        // Uses the same "Speed：<n>ms" format as the connected screen, and also needs a selected
        // server to exist.
        binding.speedText.setText("Speed"+"："+VpnManager.getInstance().getSelectedServer().speed+"ms");
        binding.serverText.setText(VpnManager.getInstance().getSelectedServer().citygrey);
       
        binding.premiumText.setOnClickListener(v->{
            navigateToDestination(R.id.dk_to_vip);
        });
 
    }

    @Override
    public void onResume() {
        super.onResume();
        showDisconnectAd();
    }

    @Override
    public void onSetup() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_disconnect"));
        super.onSetup();
    }



    public void showDisconnectAd() {
        AdManager.showNative("native_disconnect", getActivity(), binding.adLayout);
    }
}
