/*
 * Shows the VIP servers, which are ServerCache's grey2 list, in a RecyclerView and keeps the list
 * in step with loads of the cache. onViewReady builds the adapter and fills it from whatever is
 * cached, and handlerData refills it when load code 103 or 107 arrives. The refresh button starts
 * a reload guarded by the loading flag. A row click selects that server, announces it and leaves
 * the screen.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirevo.asgasfe.base.bean.ServerNode;

import app.ui.base.BaseBindingFragment;
import app.ui.base.BindingListAdapter;
import app.ui.base.EventMessage;
import app.ui.binding.VipNodeBinding;
import app.vpn.ServerCache;
import app.vpn.VpnManager;

import adapter.NodeAdapter;

import java.util.ArrayList;

import tradplus.eventbus.EventBus;

/**
 * The VIP server list: the fragment twin of VipNodeActivity. A pick posts 105, which shows the VIP
 * interstitial and then connects.
 */
public class VipFragment extends BaseBindingFragment<VipNodeBinding> {
    public NodeAdapter nodeAdapter;
    /**
     * True from a refresh click until code 103 arrives. ServerCache posts 103 even when the load
     * fails, so the flag does not stay set.
     */
    public boolean loading = false;

    @Override
    public void handlerData(@NonNull EventMessage event) {
        super.handlerData(event);
        // 103 ends a refresh and brings the list; 107 only brings the list.
        if (event.code == 103) {
            loading = false;
            // A missing or empty VIP list leaves the adapter's current rows in place. The cast
            // holds because parseList builds an ArrayList.
            if (ServerCache.response != null && ServerCache.response.result != null
                    && ServerCache.response.result.grey2 != null && ServerCache.response.result.grey2.size() != 0) {
                nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey2);
            }
        } else if (event.code == 107) {
            if (ServerCache.response != null && ServerCache.response.result != null
                    && ServerCache.response.result.grey2 != null && ServerCache.response.result.grey2.size() != 0) {
                nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey2);
            }
        }
    }

    @NonNull
    @Override
    public VipNodeBinding inflateBinding() {
        return VipNodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewReady() {
        nodeAdapter = new NodeAdapter(getActivity(), "native_service_list_vip");
        binding.nodeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.nodeList.setAdapter(nodeAdapter);
        if (ServerCache.response != null && ServerCache.response.result != null
                && ServerCache.response.result.grey2 != null && ServerCache.response.result.grey2.size() != 0) {
            nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey2);
        }
        binding.refreshImage.setOnClickListener(v -> {
            if (loading) {
                Toast.makeText(getActivity(), "loading", Toast.LENGTH_SHORT).show();
                return;
            }
            loading = true;
            ServerCache.load(getActivity(), 103);
            // The spin runs for a fixed time whatever the load does: 1000 ms per turn with 2
            // repeats gives 3 turns, about 3 seconds.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.refreshImage, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(2);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        });
        nodeAdapter.setListener(new BindingListAdapter.ItemClickListener<ServerNode>() {
            @Override
            public void onItemClick(ServerNode item) {
                // The flag is set on the node object held in the cached list, so it stays on that
                // node until the list is reloaded.
                item.isListConnect = true;
                VpnManager.getInstance().selectServer(item);
                EventBus.getDefault().post(new EventMessage(105, item));
                // After 500 ms the host is sent back. By then the fragment may be detached, which
                // the null check covers.
                binding.refreshImage.postDelayed(() -> {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }, 500);
            }
        });
    }
}
