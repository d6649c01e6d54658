/*
 * Gives typed access to the overlay drawn over the intruder photo viewer: an app icon, title and
 * date texts, a delete button and a close button. bind searches five ids in a fixed order beneath
 * the root, stops at the first one missing and throws a NullPointerException naming it. A complete
 * set is wrapped in a new binding with the root cast to ConstraintLayout. Because the constructor
 * is public, callers can also build the binding from their own lookups, and then none of bind's
 * checks run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for slide_show_overlay, the overlay over the intruder photo viewer: app icon,
 * title, date, delete and close buttons.
 */
public final class SlideShowOverlayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * appIcon and closeBtn have the same type, so swapping their ids in the layout would still
     * bind with no error and exchange the two fields.
     */
    @NonNull
    public final AppCompatImageView appIcon;

    /**
     * Typed as Button, so an ImageButton under this id would throw a ClassCastException in bind,
     * because ImageButton is not a Button subclass.
     */
    @NonNull
    public final Button btnDelete;

    @NonNull
    public final AppCompatImageView closeBtn;

    /**
     * date and title are both TextViews; like the two image views, swapped ids would not be caught
     * here.
     */
    @NonNull
    public final TextView date;

    @NonNull
    public final TextView title;

    /**
     * Public because IntrudersAdapter looks the views up itself and builds the binding
     * directly, in this argument order; bind does the same lookups.
     */
    public SlideShowOverlayBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView appIcon, @NonNull Button btnDelete,
            @NonNull AppCompatImageView closeBtn, @NonNull TextView date, @NonNull TextView title) {
        // Only stores references; the @NonNull fields are trustworthy only if the caller found
        // every view first.
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.btnDelete = btnDelete;
        this.closeBtn = closeBtn;
        this.date = date;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlideShowOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlideShowOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.slide_show_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlideShowOverlayBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // The order app_icon, btn_delete, close_btn, date, title decides which id is named. With
        // both close_btn and title missing, the message names close_btn and title is never
        // searched.
        missingId: {
            id = R.id.app_icon;
            AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.close_btn;
            AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new SlideShowOverlayBinding((ConstraintLayout) rootView, appIcon, btnDelete,
                    closeBtn, date, title);
        }
        // Reached only through a break, so id holds the failed lookup; getResourceName turns it
        // into its package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
