/*
 * Gives the icon camouflage screen typed access to the few views its code uses, while still
 * requiring the surrounding structure. inflate builds the tree from activity_icon_camoflage and
 * calls bind. bind looks up ten ids, keeps four of the children, and throws on the first id that
 * is missing. Only the root, the icon container, the notification switch, the save button and the
 * toolbar survive into fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for activity_icon_camoflage: the parent of the four icon cards, the
 * notification switch, the save button and the toolbar. The app bar, the four cards and the
 * centre guideline must exist but are not kept.
 */
public final class ActivityIconCamoflageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The four cards are checked in bind but not stored, so code that needs one of them later has
     * to look it up again.
     */
    @NonNull
    public final ConstraintLayout iconsParent;

    @NonNull
    public final SwitchCompat notifSwitch;

    @NonNull
    public final Button saveBtn;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Public because IconCamouflageActivity looks the views up itself and builds the binding
     * directly, in this argument order; bind does the same lookups.
     */
    public ActivityIconCamoflageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout iconsParent, @NonNull SwitchCompat notifSwitch,
            @NonNull Button saveBtn, @NonNull Toolbar toolbar) {
        // Nothing is checked here: views passed in directly skip every lookup that bind performs,
        // including those for the unkept cards and the guideline.
        this.rootView = rootView;
        this.iconsParent = iconsParent;
        this.notifSwitch = notifSwitch;
        this.saveBtn = saveBtn;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIconCamoflageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIconCamoflageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_icon_camoflage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIconCamoflageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Lookups run in alphabetical order of id name, not in screen order. With notif_switch and
        // calculator_app both gone, the message names calculator_app, and ids after the first miss
        // are never checked.
        missingId: {
            id = R.id.app_bar;
            // Required by the layout but not kept in a field.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.calculator_app;
            // Required by the layout but not kept in a field.
            ConstraintLayout calculatorApp = ViewBindings.findChildViewById(rootView, id);
            if (calculatorApp == null) {
                break missingId;
            }

            id = R.id.compass_app;
            // Required by the layout but not kept in a field.
            ConstraintLayout compassApp = ViewBindings.findChildViewById(rootView, id);
            if (compassApp == null) {
                break missingId;
            }

            id = R.id.default_app;
            // Required by the layout but not kept in a field.
            ConstraintLayout defaultApp = ViewBindings.findChildViewById(rootView, id);
            if (defaultApp == null) {
                break missingId;
            }

            // A Guideline draws nothing, yet it is required like the others: dropping it from the
            // layout makes bind throw here.
            id = R.id.guidelineVCenter;
            // Required by the layout but not kept in a field.
            Guideline guidelineVCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVCenter == null) {
                break missingId;
            }

            // The container is found by searching the whole tree from the root, just like the
            // cards; nothing here checks that the cards actually sit inside it.
            id = R.id.icons_parent;
            ConstraintLayout iconsParent = ViewBindings.findChildViewById(rootView, id);
            if (iconsParent == null) {
                break missingId;
            }

            id = R.id.notes_app;
            // Required by the layout but not kept in a field.
            ConstraintLayout notesApp = ViewBindings.findChildViewById(rootView, id);
            if (notesApp == null) {
                break missingId;
            }

            id = R.id.notif_switch;
            // The view under notif_switch must be a SwitchCompat or a subclass of it. A framework
            // Switch with this id passes the null check but throws ClassCastException on this
            // assignment.
            SwitchCompat notifSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notifSwitch == null) {
                break missingId;
            }

            id = R.id.save_btn;
            Button saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new ActivityIconCamoflageBinding((ConstraintLayout) rootView, iconsParent, notifSwitch,
                    saveBtn, toolbar);
        }
        // Reports the first missing id by name, for example one ending in :id/guidelineVCenter,
        // which can point at a view this class never exposes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
