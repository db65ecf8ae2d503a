/*
 * Connection-failure screen. Setup posts code 110 with "back_int_fail" for MainActivity to show as
 * an interstitial, and every onResume reloads the failure native ad into the ad layout. The yes
 * text navigates along cw_to_node.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import app.ui.base.BaseBindingFragment;
import app.ui.base.EventMessage;
import app.ui.binding.LayoutErrerBinding;

import app.R;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

public class CwFragment extends BaseBindingFragment<LayoutErrerBinding> {

    @NonNull
    @Override
    public LayoutErrerBinding inflateBinding() {
        return LayoutErrerBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onResume() {
        super.onResume();
        showConnectFailAd();
    }

    @Override
    public void onSetup() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_fail"));
        super.onSetup();
    }

    @Override
    public void onViewReady() {
        // Unlike CedFragment, this override does not call super.onViewReady().
        binding.yesText.setOnClickListener(v->{
            navigateToDestination(R.id.cw_to_node);
        });
    }
    public void showConnectFailAd() {
        AdManager.showNative("native_connect_fail", getActivity(), binding.adLayout);
    }
}
