/*
 * Shows the connected result screen for the server that VpnManager reports as selected. When that
 * server is a VIP one, the texts turn orange and the VIP badge appears. initView fills in the
 * speed and city, links the premium label to VipNodeActivity, and shows the rating dialog only
 * while the stored firstConnect flag is still true. It then loads the native ad into binding.adNb.
 * Pressing back posts a code 110 event before the activity closes.
 */
package com.mirevo.asgasfe.base.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mirevo.asgasfe.base.BaseBindingActivity;
import com.mirevo.asgasfe.base.bean.ServerNode;

import app.ui.base.BaseDialog;
import app.ui.base.EventMessage;
import app.ui.binding.SuccessBinding;
import app.vpn.PrefsHelper;
import app.vpn.VpnManager;

import app.R;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

/**
 * CEDACTIVITY显示VPN连接成功页面
 * 继承BaseBindingActivity<SuccessBinding>活动
 * 获取当前连接的服务器信息
 * VIP 服务器显示橙色UI，点击 GO PREMIUM 跳转 VipNodeActivity
 * 显示服务器名称和速度
 * 显示原生广告
 * 首次连接自动弹出评分框
 * 返回时发送事件
 * */
public class CedActivity extends BaseBindingActivity<SuccessBinding> {

    /**
     * Reads the selected server from VpnManager three times and expects one to be chosen before
     * this screen opens; the speed line then reads, for example, "Speed：85ms" for a speed of 85.
     */
    @Override
    public void initView() {

        // 获取当前连接的服务器
        ServerNode server = VpnManager.getInstance().getSelectedServer();

        // 如果是 VIP 服务器，显示橙色 UI
        if (server.isVip) {
            // 设置文字颜色为橙色
            binding.tvconnText.setTextColor(Color.parseColor("#FF812A"));
            binding.speedText.setTextColor(Color.parseColor("#FF812A"));
            binding.serverText.setTextColor(Color.parseColor("#FF812A"));
            // The badge is only made visible here, so non-VIP servers keep whatever visibility the
            // layout gives it.
            binding.vipImage.setVisibility(View.VISIBLE);
        }

        // GO PREMIUM 按钮 → VIP 页面
        binding.gopremiumText.setOnClickListener(v -> {
            navigateTo(VipNodeActivity.class);
        });

        // 显示服务器速度
        binding.speedText.setText("Speed：" + VpnManager.getInstance().getSelectedServer().speed + "ms");

        // 显示服务器名称
        binding.serverText.setText(VpnManager.getInstance().getSelectedServer().citygrey);

        // 首次连接弹出评分
        if(isFirstConnect()) {

            showRatingDialog();
            // The flag is cleared as soon as the dialog is shown, not when a star is tapped, so
            // closing the dialog without rating still stops it from coming back.
            markFirstConnectDone();
        }

        showNativeAd();
    }

    public boolean isFirstConnect() {
        // A missing key counts as true, so the dialog appears on the first visit to this screen
        // after a fresh install.
        return PrefsHelper.getBoolean("firstConnect", true);
    }

    public void markFirstConnectDone() {
        PrefsHelper.putBoolean("firstConnect", false);
    }

    // ----------弹出评分框 ----------
    public void showRatingDialog() {
        // Tapping star N fills stars 1 to N with the same drawable, then closes the dialog after
        // 1000 ms. Stars 1 to 4 end with a thank-you toast; star 5 opens the store listing
        // instead.
        new BaseDialog(this) {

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

                star1.setOnClickListener(v -> {
                    star1.setImageResource(R.drawable.xx);
                    // Each rating posts its delayed task on star1, so the task runs on the UI
                    // thread once the second has passed.
                    star1.postDelayed(() -> {
                        dismiss();
                        Toast.makeText(CedActivity.this, "Thank you", Toast.LENGTH_SHORT).show();
                    }, 1000);
                });

                star2.setOnClickListener(v -> {
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    star1.postDelayed(() -> {
                        dismiss();
                        Toast.makeText(CedActivity.this, "Thank you", Toast.LENGTH_SHORT).show();
                    }, 1000);
                });

                star3.setOnClickListener(v -> {
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    star3.setImageResource(R.drawable.xx);
                    star1.postDelayed(() -> {
                        dismiss();
                        Toast.makeText(CedActivity.this, "Thank you", Toast.LENGTH_SHORT).show();
                    }, 1000);
                });

                star4.setOnClickListener(v -> {
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    star3.setImageResource(R.drawable.xx);
                    star4.setImageResource(R.drawable.xx);
                    star1.postDelayed(() -> {
                        dismiss();
                        Toast.makeText(CedActivity.this, "Thank you", Toast.LENGTH_SHORT).show();
                    }, 1000);
                });

                star5.setOnClickListener(v -> {
                    star1.setImageResource(R.drawable.xx);
                    star2.setImageResource(R.drawable.xx);
                    star3.setImageResource(R.drawable.xx);
                    star4.setImageResource(R.drawable.xx);
                    star5.setImageResource(R.drawable.xx);
                    star1.postDelayed(() -> {
                        dismiss();
                        // The market scheme targets the store app, with this app's own package
                        // name as the listing id.
                        Uri uri = Uri.parse("market://details?id=" + CedActivity.this.getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK lets the store screen start in its own task, separate from this
                        // activity's.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CedActivity.this.startActivity(intent);
                    }, 1000);
                });
            }
        }.show();
    }

    // ---------- 返回时发送事件 ----------
    @Override
    public void onBackPressed() {
        // The tag "back_int_connected" identifies this screen. It is posted to the EventBus before super
        // finishes the activity.
        EventBus.getDefault().post(new EventMessage(110, "back_int_connected"));
        super.onBackPressed();

    }

    @NonNull
    @Override
    public SuccessBinding inflateBinding() {
        return SuccessBinding.inflate(getLayoutInflater());
    }

    // ---------- 显示原生广告 ----------
    public void showNativeAd() {

        // The placement name native_connected selects the ad, which is drawn into binding.adNb. It
        // is called once from initView, while the sibling screens reload their ads on every
        // resume.
        AdManager.showNative(
                "native_connected",
                this,
                binding.adNb
        );
    }
}
