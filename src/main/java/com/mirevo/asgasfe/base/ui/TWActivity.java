/*
 * Displays the LayoutFqlBinding layout and sets nothing up, since initView is empty; SSActivity's
 * first row opens this screen.
 */
package com.mirevo.asgasfe.base.ui;

import com.mirevo.asgasfe.base.BaseBindingActivity;

import app.ui.binding.LayoutFqlBinding;

import androidx.annotation.NonNull;

public class TWActivity extends BaseBindingActivity<LayoutFqlBinding> {
    @Override
    public void initView() {


    }
    @NonNull
    @Override
    public LayoutFqlBinding inflateBinding() {
        return LayoutFqlBinding.inflate(getLayoutInflater());
    }
}
