/*
 * Lists servers from ServerCache.response in a vertical RecyclerView through NodeAdapter, which is
 * given the list's native ad placement. The refresh button calls ServerCache.load with code 103
 * and spins, and the loading flag blocks repeat taps. When code 103 reaches handlerData, the flag
 * is cleared and the list rebound; code 107 rebinds without touching the flag. Picking a server
 * marks it, selects it in VpnManager, posts code 104 so MainActivity shows an interstitial and
 * connects, then goes back after 500 ms.
 */
package com.mirevo.asgasfe.base.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirevo.asgasfe.base.bean.ServerNode;

import androidx.annotation.NonNull;

import app.ui.base.BaseBindingFragment;
import app.ui.base.BindingListAdapter;
import app.ui.base.EventMessage;
import app.ui.binding.NodeListBinding;
import app.vpn.ServerCache;
import app.vpn.VpnManager;

import adapter.NodeAdapter;

import java.util.ArrayList;

import tradplus.eventbus.EventBus;

public class NodeFragment extends BaseBindingFragment<NodeListBinding> {
    public NodeAdapter nodeAdapter;
    @Override
    public void handlerData(@NonNull EventMessage event) {
        // Loading is cleared on any 103 event, even when the cached result is missing or empty and
        // the old rows stay.
        super.handlerData(event);
        if(event.code==103){
            loading = false;
            // The cast requires grey1 to be an ArrayList at runtime.
            if (ServerCache.response!=null&& ServerCache.response.result!=null  &&ServerCache.response.result.grey1!=null&& ServerCache.response.result.grey1.size()!=0){
                nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey1);
            }
        }else if (event.code==107){
           if (ServerCache.response!=null&&ServerCache.response.result!=null &&ServerCache.response.result.grey1!=null&& ServerCache.response.result.grey1.size()!=0){
                nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey1);
           }
        }
    }

    @NonNull
    @Override
    public NodeListBinding inflateBinding() {
        return NodeListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewReady() {
        nodeAdapter = new NodeAdapter(getActivity(),"native_service_list");
        binding.rvLocations.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.rvLocations.setAdapter(nodeAdapter);
        if (ServerCache.response!=null&& ServerCache.response.result!=null  &&ServerCache.response.result.grey1!=null&& ServerCache.response.result.grey1.size()!=0){
            nodeAdapter.setData((ArrayList<ServerNode>) ServerCache.response.result.grey1);
        }
        binding.btnTcImage.setOnClickListener(v->{
            // Loading stays true from a refresh tap until handlerData receives code 103.
            if (loading){
                Toast.makeText(getActivity(), "loading", Toast.LENGTH_SHORT).show();
                return;
            }
           loading=true;
           ServerCache.load(getActivity(), 103);
              // One run plus two repeats gives three one-second turns, each restarting at 0°. The
              // spin is not tied to when loading ends.
              ObjectAnimator animator = ObjectAnimator.ofFloat(binding.btnTcImage, "rotation", 0f, 360f);
           animator.setDuration(1000);
           animator.setRepeatCount(2);
              animator.setRepeatMode(ValueAnimator.RESTART);
              animator.setInterpolator(new LinearInterpolator());
              animator.start();
        });
        nodeAdapter.setListener(new BindingListAdapter.ItemClickListener<ServerNode>() {
            @Override
            public void onItemClick(ServerNode item) {
                // The flag is set before selectServer, so VpnManager receives the item already
                // marked.
                item.isListConnect = true;
                VpnManager.getInstance().selectServer(item);
                EventBus.getDefault().post(new EventMessage(104,item));

                // Going back this way passes through MainActivity's back-ad handling for the node
                // destination. The getActivity check skips the call if the fragment was detached
                // during the wait.
                binding.btnTcImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            if (getActivity()!=null){
                                getActivity().onBackPressed();
                            }
                    }
                },500);
            }
        });

    }


 
    
    @Override
    public void onSetup() {
        EventBus.getDefault().post(new EventMessage(110, "back_int_service"));
        super.onSetup();
    }

    /**
     * Set by a refresh tap and cleared by code 103 in handlerData.
     */
    public boolean loading =false;

}
