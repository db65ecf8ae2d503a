/*
 * Gives each screen a setup built on a view binding. onCreate inflates the subclass's binding,
 * shows its root, registers for bus events and records the activity in ActivityStack. Only then
 * does it call initView, so subclasses can use the binding there. onDestroy undoes both the
 * registration and the stack entry.
 */
package com.mirevo.asgasfe.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.R;
import app.ui.base.EventMessage;
import app.vpn.ActivityStack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tradplus.eventbus.EventBus;

public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppCompatActivity {

    public VB binding;

    public abstract VB inflateBinding();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding();
        setContentView(binding.getRoot());
        // Unregistered in onDestroy, so events arrive for as long as the activity lives.
        EventBus.getDefault().register(this);
        ActivityStack.getInstance().push(this);
        // Any layout with an Image_back view gets back navigation wired here; layouts without one
        // are left alone.
        View back = findViewById(R.id.Image_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Asks for delivery on the main thread; the body does nothing, so only an override reacts to
     * the event codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(@NonNull EventMessage event) {
    }

    public void navigateTo(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
