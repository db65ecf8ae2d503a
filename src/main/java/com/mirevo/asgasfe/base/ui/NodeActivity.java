/*
 * Lists servers from ServerCache.response in a RecyclerView. The list is filled at once from any
 * cached data and again whenever a code 103 or 107 event arrives. The refresh button starts
 * ServerCache.load with code 103 and spins for three seconds, and the loading flag blocks repeated
 * loads until a 103 event clears it. Tapping a server stores it in VpnManager, closes this screen
 * and posts code 104 with that server. Back posts a code 110 event tagged back_int_service.
 */
package com.mirevo.asgasfe.base.ui;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirevo.asgasfe.base.bean.ServerNode;
import com.mirevo.asgasfe.base.BaseBindingActivity;

import app.ui.base.BindingListAdapter;
import app.ui.base.EventMessage;
import app.ui.binding.NodeListBinding;
import app.vpn.ServerCache;
import app.vpn.VpnManager;

import androidx.annotation.NonNull;

import adapter.NodeAdapter;

import tradplus.eventbus.EventBus;

import java.util.ArrayList;

public class NodeActivity extends BaseBindingActivity<NodeListBinding> {

    /**
     * Created in initView with the native_service_list placement, so it is null before then.
     */
    public NodeAdapter adapter;

    /**
     * Set when a refresh starts and cleared only by a code 103 event; until that event arrives,
     * every tap shows the loading toast.
     */
    public boolean loading = false;
    @Override
    public void initView() {
        // 初始化 RecyclerView
        adapter = new NodeAdapter(this,"native_service_list");
        binding.rvLocations.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        binding.rvLocations.setAdapter(adapter);

        // 显示已缓存的服务器列表
        if(ServerCache.response != null && ServerCache.response.result != null
                && ServerCache.response.result.grey1 != null && ServerCache.response.result.grey1.size() != 0){
            // The cast needs grey1 to be an ArrayList at runtime; a missing or empty list leaves
            // the adapter unchanged.
            adapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey1);
        }
        binding.btnTcImage.setOnClickListener(v -> {
            if(loading){
                Toast.makeText(this,"loading", Toast.LENGTH_SHORT).show();
                return;
            }
            loading = true;
            // Passes 103 as the code, and onEventMessage treats a code 103 event as the end of
            // this load.
            ServerCache.load(this, 103);

            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.btnTcImage, "rotation", 0f, 360f);
            animator.setDuration(1000);
            // A repeat count of 2 gives three turns of 1000 ms each, three seconds in all, no
            // matter when the load finishes.
            animator.setRepeatCount(2);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        });

        adapter.setListener(new BindingListAdapter.ItemClickListener<ServerNode>() {
            @Override
            public void onItemClick(ServerNode server) {
                // The selection is stored before the screen closes. Event 104 then carries the
                // chosen server.
                VpnManager.getInstance().selectServer(server);
                finish();
                EventBus.getDefault().post(new EventMessage(104, server));

            }
        });
    }

    @Override
    public void onEventMessage(@NonNull EventMessage event) {
        super.onEventMessage(event);
        // Only code 103 clears loading. Code 107 refreshes the list without touching the flag, and
        // any other code goes only to the base handler.
        if(event.code == 103){
            loading = false;
            if(ServerCache.response != null && ServerCache.response.result != null
                    && ServerCache.response.result.grey1 != null && ServerCache.response.result.grey1.size() != 0){
                adapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey1);
            }
        }else if(event.code == 107){
            if(ServerCache.response != null && ServerCache.response.result != null
                    && ServerCache.response.result.grey1 != null && ServerCache.response.result.grey1.size() != 0){
                adapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_service"));
        super.onBackPressed();

    }
    @NonNull
    @Override
    public NodeListBinding inflateBinding() {
        return NodeListBinding.inflate(getLayoutInflater());
    }
}
