/*
 * Holds typed references to the seven required children of the success layout, plus its
 * LinearLayout root. inflate creates the tree from R.layout.success and passes it to bind. bind
 * checks the children in a fixed order and either returns a new binding or throws, naming the
 * first child that is absent.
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

public final class SuccessBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final TextView tvconnText;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final TextView serverText;

    @NonNull
    public final ImageView vipImage;

    @NonNull
    public final TextView gopremiumText;

    @NonNull
    public final FrameLayout adNb;

    /**
     * Stores the given views with no null checks. Only bind checks them, so a direct caller must
     * pass real views.
     */
    public SuccessBinding(@NonNull LinearLayout root, @NonNull ImageView imageBack,
                          @NonNull TextView tvconnText, @NonNull TextView speedText,
                          @NonNull TextView serverText, @NonNull ImageView vipImage,
                          @NonNull TextView gopremiumText, @NonNull FrameLayout adNb) {
        this.root = root;
        this.imageBack = imageBack;
        this.tvconnText = tvconnText;
        this.speedText = speedText;
        this.serverText = serverText;
        this.vipImage = vipImage;
        this.gopremiumText = gopremiumText;
        this.adNb = adNb;
    }

    /**
     * The return type is narrowed to LinearLayout, so callers get LinearLayout methods without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout params in the root's XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SuccessBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.success, parent, false);
        // The view joins parent before bind checks it, so a missing child still leaves the view
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SuccessBinding bind(@NonNull View rootView) {
        // id keeps the last id tried after the break. For example, if only speed is absent, id is
        // R.id.speed when the block is left, and the message ends with that resource name.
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

            // The field names add a Text or Image suffix to the id, as tvconn becomes tvconnText,
            // so search the layout by id, not by field name.
            id = R.id.tvconn;
            TextView tvconnText = ViewBindings.findChildViewById(rootView, id);
            if (tvconnText == null) {
                break missingId;
            }

            id = R.id.speed;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }

            id = R.id.server;
            TextView serverText = ViewBindings.findChildViewById(rootView, id);
            if (serverText == null) {
                break missingId;
            }

            // vip must be an ImageView. If the layout gives this id to another view type, the
            // assignment throws ClassCastException instead of breaking out.
            id = R.id.vip;
            ImageView vipImage = ViewBindings.findChildViewById(rootView, id);
            if (vipImage == null) {
                break missingId;
            }

            id = R.id.gopremium;
            TextView gopremiumText = ViewBindings.findChildViewById(rootView, id);
            if (gopremiumText == null) {
                break missingId;
            }

            // ad_nb is checked last. When it and an earlier child are both missing, only the
            // earlier one is reported.
            id = R.id.ad_nb;
            FrameLayout adNb = ViewBindings.findChildViewById(rootView, id);
            if (adNb == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new SuccessBinding((LinearLayout) rootView, imageBack, tvconnText,
                    speedText, serverText, vipImage, gopremiumText, adNb);
        }
        // A missing child surfaces as a NullPointerException carrying its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent child is reported. Once it is restored, a later run can stop at
        // the next missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
