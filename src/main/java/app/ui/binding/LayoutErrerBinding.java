/*
 * Binds the layout_errer layout: a NestedScrollView root with an ImageView, a FrameLayout and one
 * TextView. bind looks up Image_back, ad_nb and yes in that order and throws a
 * NullPointerException naming the first absent id. The inflate overloads inflate the layout and
 * pass the root to bind.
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

public final class LayoutErrerBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final TextView yesText;

    public LayoutErrerBinding(@NonNull NestedScrollView root, @NonNull ImageView imageBack,
                               @NonNull FrameLayout adLayout, @NonNull TextView yesText) {
        this.root = root;
        this.imageBack = imageBack;
        this.adLayout = adLayout;
        this.yesText = yesText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutErrerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutErrerBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, using the parent only for layout params, and attaches only on
        // request; a true attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.layout_errer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutErrerBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of this block with id still holding its id, skipping the
        // return below.
        missingId:
        {
            id = R.id.Image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.ad_nb;
            // Assigning to FrameLayout casts the result, so a differently typed view under ad_nb
            // throws ClassCastException instead of being treated as missing.
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.yes;
            TextView yesText = ViewBindings.findChildViewById(rootView, id);
            if (yesText == null) {
                break missingId;
            }

            // The root must be a NestedScrollView for this cast to succeed.
            return new LayoutErrerBinding((NestedScrollView) rootView, imageBack, adLayout, yesText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
