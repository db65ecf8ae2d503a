/*
 * Binds the pp layout. inflate creates the views from the resource, bind finds the gb image and
 * the agree and tiaoz texts, and the constructor stores them with the root for direct access. The
 * one-argument inflate passes a null parent and no attaching, so the view gets default layout
 * parameters and is left for the caller to place.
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

public final class PpBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView gbImage;

    @NonNull
    public final TextView agreeText;

    @NonNull
    public final TextView tiaozText;

    public PpBinding(@NonNull LinearLayout root, @NonNull ImageView gbImage,
                     @NonNull TextView agreeText, @NonNull TextView tiaozText) {
        this.root = root;
        this.gbImage = gbImage;
        this.agreeText = agreeText;
        this.tiaozText = tiaozText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PpBinding inflate(@NonNull LayoutInflater inflater,
                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; a given parent only sets the layout parameters, and
        // attaching is done by hand afterwards. A null parent with attachToParent true fails with
        // NullPointerException on addView.
        View root = inflater.inflate(R.layout.pp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PpBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it is the id of the first missing
        // view, for example R.id.agree when gb exists but agree does not.
        int id;
        // Required children are looked up in the order below; the first missing one breaks out
        // with its id still in id, which names it in the message.
        missingId:
        {
            id = R.id.gb;
            ImageView gbImage = ViewBindings.findChildViewById(rootView, id);
            if (gbImage == null) {
                break missingId;
            }

            id = R.id.agree;
            TextView agreeText = ViewBindings.findChildViewById(rootView, id);
            if (agreeText == null) {
                break missingId;
            }

            id = R.id.tiaoz;
            TextView tiaozText = ViewBindings.findChildViewById(rootView, id);
            if (tiaozText == null) {
                break missingId;
            }

            return new PpBinding((LinearLayout) rootView, gbImage, agreeText, tiaozText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
