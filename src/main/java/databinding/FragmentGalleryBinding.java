/*
 * Binds fragment_gallery, whose scrolling root holds one text view. Callers either inflate through
 * this class, which runs bind, or build the binding with the public constructor; only bind checks
 * that text_gallery exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for fragment_gallery: a scrolling text.
 */
public final class FragmentGalleryBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The sole child handle; bind guarantees it is non-null, but the public constructor does not.
     */
    @NonNull
    public final TextView textGallery;

    /**
     * Public because GalleryFragment looks the text up itself and builds the binding
     * directly; bind does the same lookup.
     */
    public FragmentGalleryBinding(@NonNull NestedScrollView rootView, @NonNull TextView textGallery) {
        // No null or type check here; @NonNull only documents the expectation.
        this.rootView = rootView;
        this.textGallery = textGallery;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGalleryBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // text_gallery is the only id looked up, so any failure message names it.
        missingId: {
            id = R.id.text_gallery;
            TextView textGallery = ViewBindings.findChildViewById(rootView, id);
            if (textGallery == null) {
                break missingId;
            }

            // rootView must be a NestedScrollView; any other type throws a ClassCastException.
            return new FragmentGalleryBinding((NestedScrollView) rootView, textGallery);
        }
        // If the root is not a ViewGroup, the lookup returns null and the failure lands here,
        // naming text_gallery, before any cast is tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
