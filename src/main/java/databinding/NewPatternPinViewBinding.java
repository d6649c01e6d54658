/*
 * Holds typed references to the required views of new_pattern_pin_view, so the code that sets a
 * new pattern or PIN can use the pads, switch and texts without repeated findViewById calls. bind
 * checks twelve ids in a fixed order inside a labeled block, stops at the first one missing and
 * reports it by resource name. Only when all twelve are found, including two it then discards,
 * does it build the binding. Because the constructor is public, callers may skip bind, and then
 * none of these checks run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.PatternTypeList;
import com.andrognito.patternlockview.PinLockView;
import com.lock.app.pro.applockerpro.webmob.R;
import com.zires.switchsegmentedcontrol.ZiresSwitchSegmentedControl;

import nl.isaac.android.StepIndicator;

/**
 * Typed handles for new_pattern_pin_view, the screen that sets a new pattern or PIN: step
 * indicator, instruction and reset texts, pattern and PIN pads, dot-count list and the
 * pattern/PIN switch. guidelineCenter and pattern_pin_holder must exist but are not kept;
 * guidelinestart is optional.
 */
public final class NewPatternPinViewBinding implements ViewBinding {
    /**
     * Reached only through getRoot; every other field is a view found somewhere beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bgView;

    @NonNull
    public final View icon;

    @NonNull
    public final TextView instruction;

    @NonNull
    public final View overlay;

    /**
     * The pattern pad and the PIN pad below are both held at once; the binding itself never
     * chooses which one is shown.
     */
    @NonNull
    public final PatternLockView pattern;

    @NonNull
    public final PatternTypeList patternType;

    @NonNull
    public final PinLockView pin;

    @NonNull
    public final ZiresSwitchSegmentedControl pinPatternSwitch;

    @NonNull
    public final TextView reset;

    @NonNull
    public final StepIndicator stepIndicator;

    /**
     * Public because NewPatternPinActivity looks the views up itself and builds the binding
     * directly, in this argument order; bind does the same lookups.
     */
    public NewPatternPinViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
            @NonNull View icon, @NonNull TextView instruction, @NonNull View overlay,
            @NonNull PatternLockView pattern, @NonNull PatternTypeList patternType,
            @NonNull PinLockView pin, @NonNull ZiresSwitchSegmentedControl pinPatternSwitch,
            @NonNull TextView reset, @NonNull StepIndicator stepIndicator) {
        // Only stores references and checks nothing. The @NonNull promises therefore hold only for
        // instances built by bind, or by callers that did their own lookups.
        this.rootView = rootView;
        this.bgView = bgView;
        this.icon = icon;
        this.instruction = instruction;
        this.overlay = overlay;
        this.pattern = pattern;
        this.patternType = patternType;
        this.pin = pin;
        this.pinPatternSwitch = pinPatternSwitch;
        this.reset = reset;
        this.stepIndicator = stepIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewPatternPinViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewPatternPinViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached: when asked to attach, the inflater would return the parent and
        // bind would search the wrong view. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.new_pattern_pin_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewPatternPinViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so that a missing view can be reported by name.
        int id;
        // The order of the lookups decides which id is reported when several views are missing.
        // Only the first failure in this sequence is named, and later ids are never searched.
        missingId: {
            id = R.id.bg_view;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            // For example, a layout without guidelineCenter fails here before icon is searched,
            // and the exception names guidelineCenter even if icon is missing too.
            id = R.id.guidelineCenter;
            // Required by the layout but not kept in a field.
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            id = R.id.icon;
            View icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.instruction;
            TextView instruction = ViewBindings.findChildViewById(rootView, id);
            if (instruction == null) {
                break missingId;
            }

            id = R.id.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = R.id.pattern;
            PatternLockView pattern = ViewBindings.findChildViewById(rootView, id);
            if (pattern == null) {
                break missingId;
            }

            // Looked up only to prove the holder exists, and the local is dropped once the checks
            // pass. Removing the holder from the layout still breaks bind.
            id = R.id.pattern_pin_holder;
            // Required by the layout but not kept in a field.
            ConstraintLayout patternPinHolder = ViewBindings.findChildViewById(rootView, id);
            if (patternPinHolder == null) {
                break missingId;
            }

            id = R.id.pattern_type;
            PatternTypeList patternType = ViewBindings.findChildViewById(rootView, id);
            if (patternType == null) {
                break missingId;
            }

            id = R.id.pin;
            PinLockView pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = R.id.pin_pattern_switch;
            // The generic lookup takes its result type from this declaration. A view of another
            // class under this id fails with a ClassCastException at the assignment, not with the
            // missing-view error.
            ZiresSwitchSegmentedControl pinPatternSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pinPatternSwitch == null) {
                break missingId;
            }

            id = R.id.reset;
            TextView reset = ViewBindings.findChildViewById(rootView, id);
            if (reset == null) {
                break missingId;
            }

            id = R.id.step_indicator;
            StepIndicator stepIndicator = ViewBindings.findChildViewById(rootView, id);
            if (stepIndicator == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout; any other type throws a ClassCastException.
            return new NewPatternPinViewBinding((ConstraintLayout) rootView, bgView, icon, instruction,
                    overlay, pattern, patternType, pin, pinPatternSwitch, reset, stepIndicator);
        }
        // Reached only through a break, so id holds the lookup that failed; if step_indicator
        // alone were absent, the message would end in ":id/step_indicator".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
