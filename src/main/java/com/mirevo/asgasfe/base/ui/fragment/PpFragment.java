/*
 * Privacy-consent screen with three actions. The close image finishes every activity and exits the
 * process. The agree text records first open as done through TtpActivity, posts code 101 so
 * MainActivity shows the first interstitial, and navigates home after 500 ms. The policy text
 * opens the policy page in an external viewer.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.mirevo.asgasfe.base.ui.TtpActivity;

import androidx.annotation.NonNull;

import app.ui.base.BaseBindingFragment;
import app.ui.base.EventMessage;
import app.ui.binding.PpBinding;
import app.vpn.ActivityStack;

import app.R;

import tradplus.eventbus.EventBus;

public class PpFragment extends BaseBindingFragment<PpBinding> {
    @Override
    public void onViewReady() {
        super.onViewReady();
        binding.gbImage.setOnClickListener(v->{
            ActivityStack.getInstance().finishAll();
            System.exit(0);
        });

        binding.agreeText.setOnClickListener(v->{
         // Runs before the event and the delayed navigation, so consent is stored even if the
         // screen is left during the 500 ms wait.
         TtpActivity.markFirstOpenDone();
         EventBus.getDefault().post(new EventMessage(101));
         binding.agreeText.postDelayed(new Runnable() {
             @Override
             public void run() {
                 navigateToDestination(R.id.homeFragment);
             }
         },500);

        });
        binding.tiaozText.setOnClickListener(v->{
            Uri uri = Uri.parse("https://policy.example/privacy.html");
            Intent intent =new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // Uses an implicit ACTION_VIEW intent, so whichever installed app handles web URIs
            // shows the page.
            startActivity(intent);

        });
        
    }

    @NonNull
    @Override
    public PpBinding inflateBinding() {
        return PpBinding.inflate(getLayoutInflater());
    }
}
