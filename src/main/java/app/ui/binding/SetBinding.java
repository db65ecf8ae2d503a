/*
 * Binds the set layout. inflate creates the view tree from its resource, bind looks up the back
 * image, the four set rows and the ad_nb frame, and the constructor stores them with the root.
 * Callers either inflate a new tree, optionally attaching it to a parent, or bind one they already
 * hold. Either way the same six checks run in a fixed order and bind throws at the first missing
 * child, so a returned binding has all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final LinearLayout set1Layout;

    @NonNull
    public final LinearLayout set2Layout;

    @NonNull
    public final LinearLayout set3Layout;

    @NonNull
    public final LinearLayout set4Layout;

    @NonNull
    public final FrameLayout adNb;

    public SetBinding(@NonNull LinearLayout root, @NonNull ImageView imageBack,
                      @NonNull LinearLayout set1Layout, @NonNull LinearLayout set2Layout,
                      @NonNull LinearLayout set3Layout, @NonNull LinearLayout set4Layout,
                      @NonNull FrameLayout adNb) {
        this.root = root;
        this.imageBack = imageBack;
        this.set1Layout = set1Layout;
        this.set2Layout = set2Layout;
        this.set3Layout = set3Layout;
        this.set4Layout = set4Layout;
        this.adNb = adNb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SetBinding inflate(@NonNull LayoutInflater inflater,
                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // When present, the parent only provides layout parameters at inflation. Attaching is a
        // separate step below, and a null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SetBinding bind(@NonNull View rootView) {
        // Declared before the block so its value outlives the break. It then holds the id of the
        // first missing child in lookup order, such as R.id.set3 when set1 and set2 exist but set3
        // does not.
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

            id = R.id.set1;
            LinearLayout set1Layout = ViewBindings.findChildViewById(rootView, id);
            if (set1Layout == null) {
                break missingId;
            }

            id = R.id.set2;
            LinearLayout set2Layout = ViewBindings.findChildViewById(rootView, id);
            if (set2Layout == null) {
                break missingId;
            }

            id = R.id.set3;
            LinearLayout set3Layout = ViewBindings.findChildViewById(rootView, id);
            if (set3Layout == null) {
                break missingId;
            }

            id = R.id.set4;
            LinearLayout set4Layout = ViewBindings.findChildViewById(rootView, id);
            if (set4Layout == null) {
                break missingId;
            }

            id = R.id.ad_nb;
            FrameLayout adNb = ViewBindings.findChildViewById(rootView, id);
            if (adNb == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast requires a LinearLayout as the
            // layout's root, otherwise it throws ClassCastException.
            return new SetBinding((LinearLayout) rootView, imageBack, set1Layout, set2Layout,
                    set3Layout, set4Layout, adNb);
        }
        // Turns the failing id into its full resource name for the message; this runs only on the
        // failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
