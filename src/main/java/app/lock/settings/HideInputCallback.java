/*
 * Hides the PIN pad and the pattern once the fingerprint prompt is running. The views' layout
 * space is kept.
 */
package app.lock.settings;

import android.view.View;

import databinding.PatternPinViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs after the fingerprint prompt has started while "hide keyboard" is on: the PIN pad and pattern
 * are hidden so that only the fingerprint unlocks. Kind 0 comes from the fingerprint button, kind 1 from
 * the presenter's own starts.
 */
public final class HideInputCallback implements Function0<Unit> {
    public final PatternPinViewBinding views;
    public final int kind;

    public HideInputCallback(PatternPinViewBinding views, int kind) {
        this.views = views;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // Kind 0 and every other kind do the same thing. INVISIBLE rather than GONE keeps the
        // space the views take up, so the rest of the lock screen does not shift.
        switch (kind) {
            case 0:
            default:
                views.pinView.setVisibility(View.INVISIBLE);
                views.patternView.setVisibility(View.INVISIBLE);
                break;
        }
        return Unit.INSTANCE;
    }
}
