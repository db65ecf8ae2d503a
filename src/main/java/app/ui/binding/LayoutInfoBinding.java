/*
 * Binds the layout_info layout: a NestedScrollView root with an ImageView, a FrameLayout and four
 * TextViews. bind resolves Image_back, ad_nb, c, c2, c3 and tv_locations in that order and throws
 * a NullPointerException naming the first id that is missing. A layout lacking several of these
 * views therefore reports only the earliest. Both inflate overloads inflate the layout and
 * delegate to bind.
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

public final class LayoutInfoBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final TextView cText;

    @NonNull
    public final TextView c2Text;

    @NonNull
    public final TextView c3Text;

    @NonNull
    public final TextView locationsText;

    /**
     * Arguments follow the field order, and each view is stored as given with no null checks
     * beyond the annotations.
     */
    public LayoutInfoBinding(@NonNull NestedScrollView root, @NonNull ImageView imageBack,
                              @NonNull FrameLayout adLayout, @NonNull TextView cText,
                              @NonNull TextView c2Text, @NonNull TextView c3Text,
                              @NonNull TextView locationsText) {
        this.root = root;
        this.imageBack = imageBack;
        this.adLayout = adLayout;
        this.cText = cText;
        this.c2Text = c2Text;
        this.c3Text = c3Text;
        this.locationsText = locationsText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInfoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params, but the root is attached only when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInfoBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break from this block leaves id on the
        // view that was not found.
        missingId:
        {
            id = R.id.Image_back;
            ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.ad_nb;
            // The FrameLayout type is enforced by the assignment cast; a different view type under
            // ad_nb throws ClassCastException.
            FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.c;
            TextView cText = ViewBindings.findChildViewById(rootView, id);
            if (cText == null) {
                break missingId;
            }

            id = R.id.c2;
            TextView c2Text = ViewBindings.findChildViewById(rootView, id);
            if (c2Text == null) {
                break missingId;
            }

            id = R.id.c3;
            TextView c3Text = ViewBindings.findChildViewById(rootView, id);
            if (c3Text == null) {
                break missingId;
            }

            id = R.id.tv_locations;
            TextView locationsText = ViewBindings.findChildViewById(rootView, id);
            if (locationsText == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the root must be a NestedScrollView for
            // the cast.
            return new LayoutInfoBinding((NestedScrollView) rootView, imageBack, adLayout, cText, c2Text,
                    c3Text, locationsText);
        }
        // Translates the numeric id into its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
