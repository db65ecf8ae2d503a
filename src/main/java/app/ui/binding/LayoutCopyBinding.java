/*
 * Binds the layout_copy layout: a LinearLayout root and the two TextViews with ids copy and no.
 * bind looks up copy, then no, and stops at the first missing one with a NullPointerException that
 * names it. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutCopyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView copyText;

    @NonNull
    public final TextView noText;

    public LayoutCopyBinding(@NonNull LinearLayout root, @NonNull TextView copyText,
                              @NonNull TextView noText) {
        this.root = root;
        this.copyText = copyText;
        this.noText = noText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCopyBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding by hand gives one path for both flag values; a true flag
        // with a null parent throws when addView is called.
        View root = inflater.inflate(R.layout.layout_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCopyBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and leaves id pointing at the view
        // that was not found.
        missingId:
        {
            id = R.id.copy;
            TextView copyText = ViewBindings.findChildViewById(rootView, id);
            if (copyText == null) {
                break missingId;
            }

            id = R.id.no;
            TextView noText = ViewBindings.findChildViewById(rootView, id);
            if (noText == null) {
                break missingId;
            }

            return new LayoutCopyBinding((LinearLayout) rootView, copyText, noText);
        }
        // Converts the missing id to its resource name so the exception message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
