/*
 * Binds the layout_fql layout: a NestedScrollView root and one required ImageView under the
 * Image_back id. The inflate overloads inflate the layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutFqlBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final ImageView imageBack;

    public LayoutFqlBinding(@NonNull NestedScrollView root, @NonNull ImageView imageBack) {
        this.root = root;
        this.imageBack = imageBack;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LayoutFqlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutFqlBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the view is added afterwards if attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_fql, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutFqlBinding bind(@NonNull View rootView) {
        // A single lookup needs no labeled block; a missing Image_back throws at once with its
        // resource name.
        int id = R.id.Image_back;
        ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
        if (imageBack == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Casting the root to NestedScrollView throws ClassCastException if the layout root is
        // some other type.
        return new LayoutFqlBinding((NestedScrollView) rootView, imageBack);
    }
}
