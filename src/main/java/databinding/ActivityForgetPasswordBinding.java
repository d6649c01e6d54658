/*
 * Gives the forget-password screen typed access to its views, so callers skip repeated lookups and
 * casts. Both inflate overloads build the tree from activity_forget_password and end in bind. bind
 * walks the required ids in a fixed order, stops at the first one not found and throws, and
 * otherwise hands the root and the five children to the constructor. The binding only holds
 * references, so it stays valid for as long as the view tree it wraps.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for activity_forget_password: app bar with toolbar, the title text, the list
 * of recovery options and the bottom button.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
    /**
     * Reached from outside only through getRoot, which returns it with its concrete type rather
     * than as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RecyclerView recoveryOptions;

    @NonNull
    public final Button sendMailButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Public because ForgetPasswordActivity looks the views up itself and builds the binding
     * directly, in this argument order; bind does the same lookups.
     */
    public ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull RecyclerView recoveryOptions,
            @NonNull Button sendMailButton, @NonNull TextView title, @NonNull Toolbar toolbar) {
        // Nothing is checked here, and @NonNull is not enforced at runtime, so a caller that
        // builds the binding directly must itself pass views from the right layout.
        this.rootView = rootView;
        this.appBar = appBar;
        this.recoveryOptions = recoveryOptions;
        this.sendMailButton = sendMailButton;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout attributes are not turned into LayoutParams, so
        // the root comes back detached and without them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // The block is left either by the return or by a break. After a break, id still holds the
        // first id that failed and the later ids are never looked up, so with title and toolbar
        // both absent the message names only title.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches only the views below rootView, and a root that is not a
            // ViewGroup finds nothing, so in that case the message names app_bar. The assignment
            // also casts: a view with this id but another class throws ClassCastException instead
            // of the missing-view error.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.recovery_options;
            RecyclerView recoveryOptions = ViewBindings.findChildViewById(rootView, id);
            if (recoveryOptions == null) {
                break missingId;
            }

            id = R.id.send_mail_button;
            Button sendMailButton = ViewBindings.findChildViewById(rootView, id);
            if (sendMailButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, appBar,
                    recoveryOptions, sendMailButton, title, toolbar);
        }
        // getResourceName turns the int back into a package:type/entry string, for example one
        // ending in :id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
