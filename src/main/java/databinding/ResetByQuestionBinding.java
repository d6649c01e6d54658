/*
 * Gives the extra view of the security-question dialog typed access to its answer field and the
 * TextInputLayout around it. bind checks answer before answer_layout and throws a
 * NullPointerException naming the first one absent. Because the constructor is public, callers can
 * skip these checks entirely.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Typed handles for reset_by_question, the extra view of the security-question dialog.
 */
public final class ResetByQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The edit field that holds the typed answer; the binding never reads or clears its text.
     */
    @NonNull
    public final TextInputEditText answer;

    /**
     * Kept apart from answer because in Material components the TextInputLayout, not the edit
     * field inside it, shows the hint and error text.
     */
    @NonNull
    public final TextInputLayout answerLayout;

    /**
     * Public because ForgetPasswordActivity looks the views up in the dialog's extra view and
     * builds the binding directly, in this argument order; bind does the same lookups.
     */
    public ResetByQuestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText answer, @NonNull TextInputLayout answerLayout) {
        // Only stores references and checks nothing, so passing a null here gives a binding whose
        // @NonNull fields are broken.
        this.rootView = rootView;
        this.answer = answer;
        this.answerLayout = answerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResetByQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResetByQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.reset_by_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResetByQuestionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // For example, if the layout kept answer but lost answer_layout, the first check passes,
        // the second breaks with id set to R.id.answer_layout, and the message names
        // answer_layout.
        missingId: {
            id = R.id.answer;
            TextInputEditText answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            id = R.id.answer_layout;
            TextInputLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
            if (answerLayout == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new ResetByQuestionBinding((ConstraintLayout) rootView, answer, answerLayout);
        }
        // getResourceName turns the failing integer id into its package:id/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
