/*
 * Holds typed references to the views of the main layout, so each view is found by id only once
 * and callers need no more lookups. inflate builds the view tree from R.layout.main, adds it to a
 * parent if asked, and then hands it to bind. bind checks eighteen required children one by one.
 * It either builds the binding or throws, naming the first child it could not find. The fields are
 * final and are set only by the constructor, so a binding keeps the views of the tree it was made
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
    /**
     * The layout root itself, cast from the view given to bind; getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * homeConnect and each field after it hold the child that bind found under the matching id.
     * The field name can differ from the id: homeStateText comes from R.id.home_state.
     */
    @NonNull
    public final ImageView homeConnect;

    @NonNull
    public final TextView homeConnected;

    @NonNull
    public final ImageView homeConnecting;

    @NonNull
    public final TextView homeStateText;

    @NonNull
    public final TextView homeToVip;

    @NonNull
    public final ImageView xzImage;

    @NonNull
    public final ImageView ivGjImage;

    @NonNull
    public final TextView loadText;

    @NonNull
    public final TextView uploadText;

    @NonNull
    public final TextView gjText;

    @NonNull
    public final ImageView tdImage;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final ImageView homeSzImage;

    @NonNull
    public final ImageView homeDzImage;

    @NonNull
    public final ImageView homeTcImage;

    @NonNull
    public final ImageView homeVipImage;

    @NonNull
    public final LinearLayout toNode;

    @NonNull
    public final FrameLayout adNb;

    /**
     * Stores the views as given, with no null checks. Only bind checks that each view exists, so a
     * caller using this constructor directly must pass real views.
     */
    public MainBinding(@NonNull FrameLayout root, @NonNull ImageView homeConnect,
                       @NonNull TextView homeConnected, @NonNull ImageView homeConnecting,
                       @NonNull TextView homeStateText, @NonNull TextView homeToVip,
                       @NonNull ImageView xzImage, @NonNull ImageView ivGjImage,
                       @NonNull TextView loadText, @NonNull TextView uploadText,
                       @NonNull TextView gjText, @NonNull ImageView tdImage,
                       @NonNull TextView timeText, @NonNull ImageView homeSzImage,
                       @NonNull ImageView homeDzImage, @NonNull ImageView homeTcImage,
                       @NonNull ImageView homeVipImage, @NonNull LinearLayout toNode,
                       @NonNull FrameLayout adNb) {
        this.root = root;
        this.homeConnect = homeConnect;
        this.homeConnected = homeConnected;
        this.homeConnecting = homeConnecting;
        this.homeStateText = homeStateText;
        this.homeToVip = homeToVip;
        this.xzImage = xzImage;
        this.ivGjImage = ivGjImage;
        this.loadText = loadText;
        this.uploadText = uploadText;
        this.gjText = gjText;
        this.tdImage = tdImage;
        this.timeText = timeText;
        this.homeSzImage = homeSzImage;
        this.homeDzImage = homeDzImage;
        this.homeTcImage = homeTcImage;
        this.homeVipImage = homeVipImage;
        this.toNode = toNode;
        this.adNb = adNb;
    }

    /**
     * The return type is FrameLayout, which is narrower than ViewBinding's View, so callers can
     * use FrameLayout methods without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * The root this returns has no parent, so the caller must add it to the screen itself.
     */
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params in the root's XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.main, parent, false);
        // The view is added to parent before bind checks it, so if bind then throws for a missing
        // child, the view is already attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block, so after a break it still holds the id of the
        // child that was not found.
        int id;
        // Required children are looked up in field order. flmain, where TtpActivity puts its
        // fragments, is not one of them.
        missingId:
        {
            // For example, if home_connect is present but home_connected is missing, id holds
            // R.id.home_connected at the break, and the exception names that resource.
            id = R.id.home_connect;
            ImageView homeConnect = ViewBindings.findChildViewById(rootView, id);
            if (homeConnect == null) {
                break missingId;
            }

            id = R.id.home_connected;
            TextView homeConnected = ViewBindings.findChildViewById(rootView, id);
            if (homeConnected == null) {
                break missingId;
            }

            id = R.id.home_connecting;
            ImageView homeConnecting = ViewBindings.findChildViewById(rootView, id);
            if (homeConnecting == null) {
                break missingId;
            }

            // The id is home_state, not the field's name, so search the layout by this id when the
            // lookup fails.
            id = R.id.home_state;
            TextView homeStateText = ViewBindings.findChildViewById(rootView, id);
            if (homeStateText == null) {
                break missingId;
            }

            id = R.id.home_to_vip;
            TextView homeToVip = ViewBindings.findChildViewById(rootView, id);
            if (homeToVip == null) {
                break missingId;
            }

            // Image or Text suffixes on the fields are not part of the ids: xzImage comes from
            // R.id.xz.
            id = R.id.xz;
            ImageView xzImage = ViewBindings.findChildViewById(rootView, id);
            if (xzImage == null) {
                break missingId;
            }

            id = R.id.iv_gj;
            ImageView ivGjImage = ViewBindings.findChildViewById(rootView, id);
            if (ivGjImage == null) {
                break missingId;
            }

            id = R.id.load;
            TextView loadText = ViewBindings.findChildViewById(rootView, id);
            if (loadText == null) {
                break missingId;
            }

            id = R.id.upload;
            TextView uploadText = ViewBindings.findChildViewById(rootView, id);
            if (uploadText == null) {
                break missingId;
            }

            id = R.id.gj;
            TextView gjText = ViewBindings.findChildViewById(rootView, id);
            if (gjText == null) {
                break missingId;
            }

            id = R.id.td;
            ImageView tdImage = ViewBindings.findChildViewById(rootView, id);
            if (tdImage == null) {
                break missingId;
            }

            id = R.id.time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.home_sz;
            ImageView homeSzImage = ViewBindings.findChildViewById(rootView, id);
            if (homeSzImage == null) {
                break missingId;
            }

            id = R.id.home_dz;
            ImageView homeDzImage = ViewBindings.findChildViewById(rootView, id);
            if (homeDzImage == null) {
                break missingId;
            }

            id = R.id.home_tc;
            ImageView homeTcImage = ViewBindings.findChildViewById(rootView, id);
            if (homeTcImage == null) {
                break missingId;
            }

            id = R.id.home_vip;
            ImageView homeVipImage = ViewBindings.findChildViewById(rootView, id);
            if (homeVipImage == null) {
                break missingId;
            }

            id = R.id.to_node;
            // If the view with this id is not a LinearLayout, this assignment throws
            // ClassCastException instead of breaking out with the missing-view message.
            LinearLayout toNode = ViewBindings.findChildViewById(rootView, id);
            if (toNode == null) {
                break missingId;
            }

            // ad_nb is checked last. When it and an earlier child are both missing, only the
            // earlier one is reported.
            id = R.id.ad_nb;
            FrameLayout adNb = ViewBindings.findChildViewById(rootView, id);
            if (adNb == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new MainBinding((FrameLayout) rootView, homeConnect, homeConnected,
                    homeConnecting, homeStateText, homeToVip, xzImage, ivGjImage, loadText,
                    uploadText, gjText, tdImage, timeText, homeSzImage, homeDzImage, homeTcImage,
                    homeVipImage, toNode, adNb);
        }
        // A missing child surfaces as a NullPointerException carrying its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id is reported. Once that view is added, the next run can stop at
        // a later missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
