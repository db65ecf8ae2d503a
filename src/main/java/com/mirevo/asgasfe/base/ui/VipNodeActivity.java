/*
 * Lists the VIP server nodes held in ServerCache.response.result.grey2 and lets the user reload or
 * pick one. Refresh starts ServerCache.load with code 103, and the matching event message clears
 * the loading flag and redraws the list. Picking a node selects it in VpnManager, closes the
 * screen, and posts event 105, which TtpActivity handles by connecting after a VIP interstitial.
 * Going back posts event 110 so the home screen shows a back ad.
 */
package com.mirevo.asgasfe.base.ui;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirevo.asgasfe.base.bean.ServerNode;
import com.mirevo.asgasfe.base.BaseMainActivity;

import androidx.annotation.NonNull;

import app.ui.base.BindingListAdapter;
import app.ui.base.EventMessage;

import app.vpn.ServerCache;
import app.vpn.VpnManager;

import app.ui.binding.VipNodeBinding;

import java.util.ArrayList;

import adapter.NodeAdapter;
import tradplus.eventbus.EventBus;

public class VipNodeActivity extends BaseMainActivity<VipNodeBinding> {
    /**
     * True from a refresh tap until event 103 arrives. It blocks a second load from starting
     * meanwhile.
     */
    public boolean loading = false;
    public NodeAdapter nodeAdapter;

    @Override
    @NonNull
    public VipNodeBinding inflateBinding() {
        return VipNodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        nodeAdapter = new NodeAdapter(this, "native_service_list_vip");
        binding.nodeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.nodeList.setAdapter(nodeAdapter);


        // The list is replaced only when the cached VIP list exists and is non-empty. Otherwise
        // the adapter keeps what it already has.
        if (ServerCache.response != null && ServerCache.response.result != null && ServerCache.response.result.grey2 != null && ServerCache.response.result.grey2.size() != 0) {
            nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey2);
        }

        binding.refreshImage.setOnClickListener(v -> {
            if (loading) {
                Toast.makeText(this, "loading", Toast.LENGTH_SHORT).show();
                return;
            }
            loading = true;
            ServerCache.load(this, 103);
            // A repeat count of 2 gives three 1000 ms turns, so the icon spins for about 3 seconds
            // no matter how long the load takes.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(binding.refreshImage, "rotation", 0f, 360f);
            rotate.setDuration(1000);
            rotate.setRepeatCount(2);
            rotate.setRepeatMode(ObjectAnimator.RESTART);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.start();

        });

        nodeAdapter.setListener(new BindingListAdapter.ItemClickListener<ServerNode>() {
            @Override
            public void onItemClick(ServerNode serverNode) {
                // The node is selected before the screen closes. Event 105 then makes TtpActivity
                // connect to this selected server.
                VpnManager.getInstance().selectServer(serverNode);
                finish();
                EventBus.getDefault().post(new EventMessage(105, serverNode));
            }
        });

    }



    @Override
    public void onEventMessage(@NonNull EventMessage message) {
        super.onEventMessage(message);
        if (message.code == 103) {
            loading = false;
            if (ServerCache.response != null && ServerCache.response.result != null && ServerCache.response.result.grey2 != null && ServerCache.response.result.grey2.size() != 0) {
                nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey2);
            }
        } else if (message.code == 107) {
            if (ServerCache.response != null && ServerCache.response.result != null && ServerCache.response.result.grey2 != null && ServerCache.response.result.grey2.size() != 0) {
                nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey2);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Posted before the screen closes. TtpActivity treats 110 as a request to show the
        // interstitial at the position given in the message data.
        EventBus.getDefault().post(new EventMessage(110, "back_int_vip_service"));
        super.onBackPressed();
    }
}
