/*
 * Settings screen whose four rows each start a different action when tapped: one navigates to
 * twFragment, one opens a fixed web page through ACTION_VIEW, one contacts support by email, and
 * one shares AppConfig.shareText through a system chooser. The email row asks the package manager
 * which apps accept a mailto intent and keeps one launch intent per package. When that list has an
 * entry and the chooser built from it is non-null, it starts a plain mailto SENDTO intent;
 * otherwise a dialog offers to copy the support address to the clipboard. onSetup posts an
 * EventMessage on the default EventBus before the base setup runs, and each onResume loads the
 * native ad into adNb.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ui.base.AppConfig;
import app.ui.base.BaseBindingFragment;
import app.ui.base.BaseDialog;
import app.ui.base.EventMessage;
import app.ui.binding.SetBinding;

import app.R;

import java.util.ArrayList;
import java.util.List;

import tradplus.eventbus.EventBus;

import ads.AdManager;

public class SSFragment extends BaseBindingFragment<SetBinding> {
    @Override
    public void onViewReady() {
        binding.set1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToDestination(R.id.twFragment);
            }
        });

        binding.set2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a web URI lets the system pick a browser; startActivity throws
                // ActivityNotFoundException if nothing on the device can handle it.
                Uri uri = Uri.parse("https://app.example/privacy.html");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

        binding.set3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("mailto:support@app.example");
                // Lists every activity that accepts a mailto SENDTO intent. Several activities of
                // one app appear as separate ResolveInfo entries, which is why the loop below
                // de-duplicates by package.
                List<ResolveInfo> emailApps = getActivity().getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SENDTO, uri), 0);
                List<String> uniquePackageNames = new ArrayList<>();
                List<Intent> emailIntents = new ArrayList<>();

                // Keeps one entry per package in first-seen order. Activities from packages A, A
                // and B give uniquePackageNames [A, B], and emailIntents gets at most two entries,
                // fewer when a package has no launch intent.
                for (ResolveInfo app : emailApps) {
                    String packageName = app.activityInfo.packageName;
                    if (!uniquePackageNames.contains(packageName)) {
                        uniquePackageNames.add(packageName);
                        Intent emailIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                        if (emailIntent != null) emailIntents.add(emailIntent);
                    }
                }

                // The launch intents only decide whether a launchable mail app exists. The intent
                // actually started below is a fresh SENDTO that carries just the mailto URI, so
                // the system resolves the handler for it.
                if (!emailIntents.isEmpty()) {
                    Intent chooser = Intent.createChooser(emailIntents.remove(0), "Select email");
                    if (chooser != null) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        new BaseDialog(getActivity()) {
                            @Override
                            public int getLayoutId() {
                                return R.layout.layout_copy;
                            }

                            @Override
                            public void setupViews() {
                                findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dismiss();
                                    }
                                });
                                findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses first, then puts the support address on the
                                        // clipboard as a plain-text clip and confirms with a short
                                        // toast that uses the application context.
                                        dismiss();
                                        ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData data = ClipData.newPlainText("Simple text", "support@app.example");
                                        manager.setPrimaryClip(data);
                                        Toast.makeText(getActivity().getApplicationContext(), "Replicating Success！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }.show();
                    }
                } else {
                    // Used when no installed app that accepts mailto has a launch intent, so the
                    // user can copy the address instead.
                    new BaseDialog(getActivity()) {
                        @Override
                        public int getLayoutId() {
                            return R.layout.layout_copy;
                        }

                        @Override
                        public void setupViews() {
                            findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                }
                            });
                            findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismiss();
                                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData data = ClipData.newPlainText("Simple text", "support@app.example");
                                    manager.setPrimaryClip(data);
                                    Toast.makeText(getActivity().getApplicationContext(), "Replicating Success！", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }.show();
                }
            }
        });
        binding.set4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text ACTION_SEND is wrapped in a chooser, so the share target is asked for
                // on every tap instead of going to a default app.
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "share to"));
            }
        });
    }

    @NonNull
    @Override
    public SetBinding inflateBinding() {
        return SetBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onSetup() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_set"));
        super.onSetup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the native ad into adNb on every resume, including a return from the browser,
        // mail or share app.
        showNativeSetAd();
    }

    public void showNativeSetAd() {
        AdManager.showNative("native_set", getActivity(), binding.adNb);
    }
}
