/*
 * Binds the quit layout. inflate builds the view tree from its resource, bind looks up four
 * required children, and the constructor keeps them with the root. The children are the btn_tc
 * image, the yes and no texts and the ad_nb frame layout. Every field of a binding that bind
 * returns is non-null, because any missing child makes bind throw instead.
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

public final class QuitBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView btnTcImage;

    @NonNull
    public final TextView yesButton;

    @NonNull
    public final TextView noButton;

    @NonNull
    public final FrameLayout adNb;

    public QuitBinding(@NonNull LinearLayout root, @NonNull ImageView btnTcImage,
                       @NonNull TextView yesButton, @NonNull TextView noButton,
                       @NonNull FrameLayout adNb) {
        this.root = root;
        this.btnTcImage = btnTcImage;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.adNb = adNb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static QuitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuitBinding inflate(@NonNull LayoutInflater inflater,
                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent only shapes the layout parameters. The view
        // joins the parent below only on request, and a null parent then throws on addView.
        View root = inflater.inflate(R.layout.quit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuitBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so that, after a break, it names the first absent
        // child. With yes and no both missing, the message names yes, because yes is checked
        // first.
        int id;
        // Required children are looked up in the order below; the first missing one breaks out
        // with its id still in id, which names it in the message.
        missingId:
        {
            id = R.id.btn_tc;
            ImageView btnTcImage = ViewBindings.findChildViewById(rootView, id);
            if (btnTcImage == null) {
                break missingId;
            }

            id = R.id.yes;
            TextView yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            id = R.id.no;
            TextView noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.ad_nb;
            FrameLayout adNb = ViewBindings.findChildViewById(rootView, id);
            if (adNb == null) {
                break missingId;
            }

            // All four children were found; the cast requires the layout's root to be a
            // LinearLayout.
            return new QuitBinding((LinearLayout) rootView, btnTcImage, yesButton, noButton, adNb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
