/*
 * Binds the item_service_vip layout: a LinearLayout root holding three ImageViews and two
 * TextViews. bind looks up the children in a fixed order (iv_oval, iv_vip, lj, name, speed) and
 * throws a NullPointerException naming the first id that cannot be found. The inflate overloads
 * only inflate the layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemServiceVipBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final ImageView ovalIcon;

    @NonNull
    public final ImageView ljIcon;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView speedText;

    /**
     * The constructor takes ovalIcon before vipIcon, the reverse of the field order, so callers
     * passing views by position must follow this parameter order.
     */
    public ItemServiceVipBinding(@NonNull LinearLayout root,
                                  @NonNull ImageView ovalIcon,
                                  @NonNull ImageView vipIcon,
                                  @NonNull ImageView ljIcon,
                                  @NonNull TextView nameText,
                                  @NonNull TextView speedText) {
        this.root = root;
        this.vipIcon = vipIcon;
        this.ovalIcon = ovalIcon;
        this.ljIcon = ljIcon;
        this.nameText = nameText;
        this.speedText = speedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemServiceVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemServiceVipBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added afterwards only on request, so a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_service_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemServiceVipBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that a break leaves it naming the missing view,
        // which the message below reports.
        missingId:
        {
            id = R.id.iv_oval;
            ImageView ovalIcon = ViewBindings.findChildViewById(rootView, id);
            if (ovalIcon == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }

            id = R.id.lj;
            ImageView ljIcon = ViewBindings.findChildViewById(rootView, id);
            if (ljIcon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.speed;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a root of any other type throws ClassCastException.
            return new ItemServiceVipBinding((LinearLayout) rootView, ovalIcon, vipIcon, ljIcon,
                    nameText, speedText);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows the
        // view's name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
