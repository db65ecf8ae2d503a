/*
 * Shows the current connection's city, country and IP, but only while connected and with a
 * non-null selected server; otherwise the layout's own texts stay. Tapping locations navigates
 * along dz_to_node. Setup posts code 110 with "back_int_address" for MainActivity to show as an
 * interstitial, and each resume reloads the address native ad.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import com.mirevo.asgasfe.base.bean.ServerNode;

import app.ui.base.BaseBindingFragment;
import app.ui.base.EventMessage;
import app.ui.binding.LayoutInfoBinding;
import app.vpn.VpnManager;

import app.R;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

public class DzFragment extends BaseBindingFragment<LayoutInfoBinding> {

    @NonNull
    @Override
    public LayoutInfoBinding inflateBinding() {
        return LayoutInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewReady() {

        ServerNode server =VpnManager.getInstance().getSelectedServer();
        if (VpnManager.getInstance().isConnected()&& server!=null){
            // replaceAll("\\d", "") removes every digit, so a city value like "Tokyo2" is shown as
            // "Tokyo".
            binding.cText.setText(server.citygrey.replaceAll("\\d", ""));
            // An empty IP keeps the layout's default text instead of blanking the field.
            if (!server.ipgrey.isEmpty()){
                binding.c3Text.setText(server.ipgrey);
            }
            binding.c2Text.setText(server.countrygrey);
        }
        
        binding.locationsText.setOnClickListener(v->{ navigateToDestination(R.id.dz_to_node);});
      


    }

    @Override
    public void onResume() {
        super.onResume();
        showAddressAd();
    }

    @Override
    public void onSetup() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_address"));
        super.onSetup();
    }

    public void showAddressAd() {
        AdManager.showNative("native_address", getActivity(), binding.adLayout);
    }
}
