/*
 * Settings screen with four rows: open TWActivity, open the privacy policy in a browser, contact
 * support by email, and share AppConfig.shareText. The email row looks for installed apps that
 * answer a mailto intent. If any of them has a launch intent, it starts a SENDTO for the support
 * address; otherwise it shows a dialog that copies the address to the clipboard. A native_set ad
 * is reloaded on every resume, and back posts a code 110 event tagged back_int_set.
 */
package com.mirevo.asgasfe.base.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.mirevo.asgasfe.base.BaseBindingActivity;

import app.ui.base.AppConfig;
import app.ui.base.BaseDialog;
import app.ui.base.EventMessage;
import app.ui.binding.SetBinding;

import app.R;

import androidx.annotation.NonNull;

import tradplus.eventbus.EventBus;

import ads.AdManager;

import java.util.ArrayList;
import java.util.List;

/**
 *  设置页面（SSACTIVITY）：跳转 TWActivity/隐私政策/邮箱/分享
 * */
public class SSActivity extends BaseBindingActivity<SetBinding> {

    @Override
    public void initView() {

        // 跳转到 TWActivity
        binding.set1Layout.setOnClickListener(v -> {
            navigateTo(TWActivity.class);
        });

        // 隐私政策
        binding.set2Layout.setOnClickListener(v -> {
            Uri uri= Uri.parse("https://policy.example/privacy.html");
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);

        });

        // 邮箱
        binding.set3Layout.setOnClickListener(v -> {

            Uri uri = Uri.parse("mailto:support@contact.example");
            PackageManager manager = getPackageManager();
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            List<ResolveInfo> emailAppInfoList = manager.queryIntentActivities(emailIntent, 0);//获取可以发送邮件的应用
            // Keeps one entry per package, since one package can offer several activities for the
            // same mailto intent.
            List<String> uniquePackageNames = new ArrayList<>();
            List<Intent> emailIntentList = new ArrayList<>();
            for (ResolveInfo ri : emailAppInfoList) {
                String packageName = ri.activityInfo.packageName;//邮箱的包名
                if (!uniquePackageNames.contains(packageName)) {  // 检查包名是否唯一
                    uniquePackageNames.add(packageName);
                    // Packages with no launchable activity return null and are left out of the
                    // list.
                    Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent != null) emailIntentList.add(intent);
                }
            }
            if (!emailIntentList.isEmpty()) {  // finding out list of email App to open
                // After this branch, emailIntent is non-null only when at least one launchable
                // mail package was found.
                emailIntent = Intent.createChooser(emailIntentList.remove(0), "Select email");
            } else {
                emailIntent = null;
            }

            if(emailIntent != null){
                // Starts a new SENDTO for the same mailto URI and lets the system pick the mail
                // app.
                Intent intent=new Intent(Intent.ACTION_SENDTO);
                intent.setData(uri);
                startActivity(intent);
            }else {
                // 没有邮件应用时弹出复制邮箱的对话框
                new BaseDialog(this) {
                    @Override
                    public int getLayoutId() {
                        return R.layout.layout_copy;
                    }

                    @Override
                    public void setupViews() {
                        // The no button only closes the dialog and copies nothing.
                        findViewById(R.id.no).setOnClickListener(vv -> {
                            dismiss();
                        });
                        findViewById(R.id.copy).setOnClickListener(vv -> {
                            dismiss();

                            ClipboardManager cm = (ClipboardManager) SSActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText("Simple text", "support@contact.example"));
                            Toast.makeText(SSActivity.this.getApplicationContext(), "Replicating Success！", Toast.LENGTH_SHORT).show();
                        });
                    }
                }.show();
            }

        });

        // 分享
        binding.set4Layout.setOnClickListener(v -> {
            Intent textIntent = new Intent();
            // 设置操作（这里用发送）
            textIntent.setAction(Intent.ACTION_SEND);
            textIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText);
            textIntent.setType("text/plain");
            // Wrapping the intent in a chooser makes the system show the picker every time, even
            // when a default sharing app is set.
            startActivity(Intent.createChooser(textIntent, "share to"));

        });
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_set"));
        super.onBackPressed();

    }
    @Override
    public void onResume() {
        super.onResume();
        // The ad is reloaded on each resume, so it is fetched again after returning from the
        // policy, mail or share screens.
        showNativeAd();
    }
    @NonNull
    @Override
    public SetBinding inflateBinding() {
        return SetBinding.inflate(getLayoutInflater());
    }

    public void showNativeAd() {
        AdManager.showNative(
                "native_set",
                this,
                binding.adNb
        );
    }
}
