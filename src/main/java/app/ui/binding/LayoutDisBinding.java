/*
 * Binds the layout_dis layout, whose NestedScrollView root holds an ImageView, a FrameLayout and
 * three TextViews. bind resolves Image_back, ad_nb, gopremium, server and speed in that order and
 * throws a NullPointerException naming the first id it cannot find. The inflate overloads differ
 * only in whether a parent is given and whether the inflated root is added to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutDisBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final TextView premiumText;

    @NonNull
    public final TextView serverText;

    @NonNull
    public final TextView speedText;

    public LayoutDisBinding(@NonNull NestedScrollView root, @NonNull ImageView imageBack,
                             @NonNull FrameLayout adLayout, @NonNull TextView premiumText,
                             @NonNull TextView serverText, @NonNull TextView speedText) {
        this.root = root;
        this.imageBack = imageBack;
        this.adLayout = adLayout;
        this.premiumText = premiumText;
        this.serverText = serverText;
        this.speedText = speedText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutDisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDisBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching happens below when asked, and
        // then parent must not be null.
        View root = inflater.inflate(R.layout.layout_dis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDisBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup sets id first, so a break out of this block leaves id on the missing view
        // and the code after the block reports it.
        missingId:
        {
            id = R.id.Image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.ad_nb;
            // The found view is assigned as a FrameLayout; a view of another type under ad_nb
            // throws ClassCastException here rather than counting as missing.
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.gopremium;
            TextView premiumText = ViewBindings.findChildViewById(rootView, id);
            if (premiumText == null) {
                break missingId;
            }

            id = R.id.server;
            TextView serverText = ViewBindings.findChildViewById(rootView, id);
            if (serverText == null) {
                break missingId;
            }

            id = R.id.speed;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }

            // Requires the root itself to be a NestedScrollView; any other root type fails this
            // cast.
            return new LayoutDisBinding((NestedScrollView) rootView, imageBack, adLayout, premiumText,
                    serverText, speedText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
