/*
 * Adapts ServerNode items to list rows. createBinding builds the views for one row, and bindItem
 * fills them from one node. bindItem sets every shown field on each call, so a reused row keeps
 * nothing from an earlier node.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mirevo.asgasfe.base.bean.ServerNode;

import app.R;
import app.ui.base.BindingListAdapter;
import app.ui.binding.ItemServiceVipBinding;

/**
 * Rows of a server list: name, speed, the VIP badge and the mark of the selected server.
 */
public class NodeAdapter extends BindingListAdapter<ItemServiceVipBinding, ServerNode> {

    public NodeAdapter(Context context, String nativePlace) {
        setContext(context);
    }

    @Override
    public void bindItem(ServerNode item, int pos, @NonNull ItemServiceVipBinding binding) {
        binding.nameText.setText(item.citygrey);
        // The speed is shown in milliseconds: a speed of 120 is shown as "120ms".
        binding.speedText.setText(item.speed + "ms");
        binding.vipIcon.setVisibility(item.isVip ? View.VISIBLE : View.GONE);
        binding.ljIcon.setImageResource(item.isSelect ? R.drawable.ic_select : R.drawable.ic_unselect);
    }

    @NonNull
    @Override
    public ItemServiceVipBinding createBinding(@NonNull ViewGroup parent) {
        // Passing parent gives the row its layout params, and false leaves adding the row to the
        // caller.
        return ItemServiceVipBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }
}
