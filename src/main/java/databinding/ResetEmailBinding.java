/*
 * Gives the extra view of the reset-by-e-mail dialog typed access to its code field, the layout
 * that wraps that field, a progress bar and a message text. bind checks code, code_holder, loading
 * and message in that order and throws a NullPointerException naming the first one missing. The
 * public constructor lets callers build the binding from their own lookups, and then bind's checks
 * do not run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for reset_email, the extra view of the reset-by-e-mail dialog: code field in
 * its layout, progress and message.
 */
public final class ResetEmailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The edit field where the code is typed; reading it is left to callers.
     */
    @NonNull
    public final TextInputEditText code;

    /**
     * The Material wrapper around code, which is where hint and error text appear.
     */
    @NonNull
    public final TextInputLayout codeHolder;

    /**
     * The binding never changes this bar's visibility or progress; callers control both.
     */
    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView message;

    /**
     * Public because ForgetPasswordActivity looks the views up in the dialog's extra view and
     * builds the binding directly, in this argument order; bind does the same lookups.
     */
    public ResetEmailBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText code,
            @NonNull TextInputLayout codeHolder, @NonNull ProgressBar loading,
            @NonNull TextView message) {
        // Only stores references; nothing here checks that the views belong to the same root.
        this.rootView = rootView;
        this.code = code;
        this.codeHolder = codeHolder;
        this.loading = loading;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResetEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResetEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.reset_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResetEmailBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // Only the first missing id is reported. If loading and message were both absent, id would
        // be R.id.loading at the break, and message would never be searched.
        missingId: {
            id = R.id.code;
            TextInputEditText code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.code_holder;
            TextInputLayout codeHolder = ViewBindings.findChildViewById(rootView, id);
            if (codeHolder == null) {
                break missingId;
            }

            id = R.id.loading;
            // A view of another class under the loading id throws a ClassCastException at this
            // assignment rather than the missing-view error.
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new ResetEmailBinding((ConstraintLayout) rootView, code, codeHolder, loading,
                    message);
        }
        // Reached only through a break, so id is the lookup that failed; getResourceName gives its
        // package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
