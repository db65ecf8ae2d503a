/*
 * Screen that only inflates its LayoutFqlBinding layout and attaches no behaviour in onViewReady.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import androidx.annotation.NonNull;

import app.ui.base.BaseBindingFragment;
import app.ui.binding.LayoutFqlBinding;

public class TWFragment extends BaseBindingFragment<LayoutFqlBinding> {
    @Override
    public void onViewReady() {

    }

    @NonNull
    @Override
    public LayoutFqlBinding inflateBinding() {
        return LayoutFqlBinding.inflate(getLayoutInflater());
    }
}
