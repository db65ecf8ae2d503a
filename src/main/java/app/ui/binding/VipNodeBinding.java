/*
 * Binds the vip_node layout. inflate builds the view tree from its resource, bind finds the back
 * image, the node_list recycler and the refresh image, and the constructor keeps them with the
 * root. Both inflate overloads end in bind, so a layout lacking any of the three children fails
 * the same way. Any binding that is returned has every field non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipNodeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final RecyclerView nodeList;

    @NonNull
    public final ImageView refreshImage;

    public VipNodeBinding(@NonNull LinearLayout root, @NonNull ImageView imageBack,
                          @NonNull RecyclerView nodeList, @NonNull ImageView refreshImage) {
        this.root = root;
        this.imageBack = imageBack;
        this.nodeList = nodeList;
        this.refreshImage = refreshImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VipNodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VipNodeBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with the parent used only for layout parameters. The view is added
        // to the parent below only when attachToParent is true, and a null parent then throws.
        View root = inflater.inflate(R.layout.vip_node, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VipNodeBinding bind(@NonNull View rootView) {
        // Carries the id being looked up out of the block, so after a break it names the first
        // missing child, for example R.id.refresh when only that one is absent.
        int id;
        // Required children are looked up in the order below; the first missing one breaks out
        // with its id still in id, which names it in the message.
        missingId:
        {
            id = R.id.Image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.node_list;
            RecyclerView nodeList = ViewBindings.findChildViewById(rootView, id);
            if (nodeList == null) {
                break missingId;
            }

            id = R.id.refresh;
            ImageView refreshImage = ViewBindings.findChildViewById(rootView, id);
            if (refreshImage == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new VipNodeBinding((LinearLayout) rootView, imageBack, nodeList, refreshImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
