/*
 * Binds the layout_connect layout: a LinearLayout root with two TextViews found under the Cancel
 * and YES ids. bind checks Cancel first, then YES, and throws a NullPointerException naming
 * whichever is missing first. The inflate overloads inflate the layout and delegate to bind.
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

public final class LayoutConnectBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView yesText;

    public LayoutConnectBinding(@NonNull LinearLayout root, @NonNull TextView cancelText,
                                 @NonNull TextView yesText) {
        this.root = root;
        this.cancelText = cancelText;
        this.yesText = yesText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutConnectBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout params; the manual
        // addView then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_connect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutConnectBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out with id holding the missing view's id; reaching the return
        // means both views exist.
        missingId:
        {
            id = R.id.Cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.YES;
            TextView yesText = ViewBindings.findChildViewById(rootView, id);
            if (yesText == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a different root type throws
            // ClassCastException.
            return new LayoutConnectBinding((LinearLayout) rootView, cancelText, yesText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
