/*
 * Shows the connected-state screen for the selected server. VIP servers get recolored labels and a
 * visible badge, and the speed and server name come from VpnManager's selected server. Setup posts
 * code 110 with a back-ad placement name, which MainActivity turns into an interstitial. On the
 * first connect, judged by a stored flag, a five-star rating dialog appears and the flag is
 * cleared so later visits skip it. A native ad is then loaded into the ad container.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseDialog;
import app.ui.binding.SuccessBinding;
import app.vpn.PrefsHelper;
import app.vpn.VpnManager;

import app.R;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

import app.ui.base.EventMessage;

public class CedFragment extends BaseBindingFragment<SuccessBinding> {
    @Override
    public void onViewReady() {
        super.onViewReady();
        
        // getSelectedServer() is dereferenced here and below without a null check, so this screen
        // needs a server to be selected before navigation reaches it.
        if (VpnManager.getInstance().getSelectedServer().isVip){
            binding.tvconnText.setTextColor(Color.parseColor("#FF812A"));
            binding.speedText.setTextColor(Color.parseColor("#FF812A"));
            binding.serverText.setTextColor(Color.parseColor("#FF812A"));
            binding.vipImage.setVisibility(View.VISIBLE);
        }
        
        binding.gopremiumText.setOnClickListener(v->{
            navigateToDestination(R.id.ced_to_vip);
            
        });
            // Builds text such as "Speed：120ms" from the server's speed field, using a full-width
            // colon as the separator.
            binding.speedText.setText(  "Speed"+"："+VpnManager.getInstance().getSelectedServer().speed+"ms");
            binding.serverText.setText(VpnManager.getInstance().getSelectedServer().citygrey);

        // The flag is written right after the dialog is shown, not when a star is tapped, so
        // dismissing the dialog without rating still stops it from appearing again.
        if (isFirstConnect()){
            showRatingDialog();
            markFirstConnectDone();
        }
        showNativeAd();

    }
    @Override
    public void onSetup() {
        // MainActivity casts this event's data to a String placement and shows that interstitial,
        // so the posted value must be a placement name.
        EventBus.getDefault().post(new EventMessage(110, "back_int_connected"));
        super.onSetup();
    }


    /**
     * Defaults to true when the key has never been written, so a fresh install counts as a first
     * connect.
     */
    public boolean isFirstConnect() {
        return PrefsHelper.getBoolean("firstConnect", true);
    }
   public void markFirstConnectDone() {
        PrefsHelper.putBoolean("firstConnect", false);
    }
    /**
     * Each star fills itself and every star before it with the same drawable, then dismisses the
     * dialog after 1000 ms. Stars one to four show only a thank-you toast, while star five opens
     * the app's store page instead.
     */
    public void showRatingDialog(){
        new BaseDialog(getActivity()) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_reg;
            }

            @Override
            public void setupViews() {
                ImageView star1 = findViewById(R.id.xx1);
                ImageView star2 = findViewById(R.id.xx2);
                ImageView star3 = findViewById(R.id.xx3);
                ImageView star4 = findViewById(R.id.xx4);
                ImageView star5 = findViewById(R.id.xx5);

                star1.setOnClickListener(v->{
                    star1.setImageResource(R.drawable.xx);
                    star1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            Toast.makeText(star1.getContext(), "Thank you", Toast.LENGTH_SHORT).show();
                        }
                    },1000);
                });
                star2.setOnClickListener(v->{
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    // The delayed runnable is always posted on star1, whichever star was tapped;
                    // any attached view in the dialog would deliver it the same way.
                    star1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            Toast.makeText(star1.getContext(), "Thank you", Toast.LENGTH_SHORT).show();
                        }
                    },1000);
                });
                star3.setOnClickListener(v->{
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    star3.setImageResource(R.drawable.xx);
                    star1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            Toast.makeText(star1.getContext(), "Thank you", Toast.LENGTH_SHORT).show();
                        }
                    },1000);
                });
                star4.setOnClickListener(v->{
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    star3.setImageResource(R.drawable.xx);
                    star4.setImageResource(R.drawable.xx);
                    star1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            Toast.makeText(star1.getContext(), "Thank you", Toast.LENGTH_SHORT).show();
                        }
                    },1000);
                });
                star5.setOnClickListener(v->{
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    star3.setImageResource(R.drawable.xx);
                    star4.setImageResource(R.drawable.xx);
                    star5.setImageResource(R.drawable.xx);
                  
                    star1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            // Builds a market details URI from the app's own package name.
                            // FLAG_ACTIVITY_NEW_TASK lets the start work even if the view's
                            // context is not an Activity.
                            String pkg = star1.getContext().getPackageName();
                            Uri uri = Uri.parse("market://details?id=" + pkg);
                           Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           star1.getContext().startActivity(intent);
                        }
                    },1000);
                });
            }
        }.show();
    }
    @NonNull
    @Override
    public SuccessBinding inflateBinding() {
        return SuccessBinding.inflate(getLayoutInflater());
    }
    public void showNativeAd() {
        // Loads the "native_connected" placement into binding.adNb.
        AdManager.showNative("native_connected", getActivity(), binding.adNb);
    }


}
