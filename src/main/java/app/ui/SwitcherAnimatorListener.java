/*
 * Reacts to one of two animations, chosen by mode, with target held as Object and cast to the type
 * that mode needs. Mode 0 expects a SwitcherC and any other mode expects a SettingItemHolder. A
 * target of the wrong type for its mode fails with ClassCastException only when the acting
 * callback fires, not at construction.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.bitvale.switcher.SwitcherC;

import app.settings.list.SettingItemHolder;
import functions.SingleArgCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SwitcherAnimatorListener implements Animator.AnimatorListener {
    public final Object target;
    // 0: notifies the switcher's listener on start; otherwise hides the setting list on end
    public final int mode;

    public SwitcherAnimatorListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel does nothing in either mode beyond the null check. Android still delivers
        // onAnimationEnd after a cancel, so in the non-zero mode a cancelled animation still ends
        // with settingList gone.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                // Any mode other than 0, such as 1 or -1, lands here. GONE removes settingList
                // from layout as well as hiding it, so the rows below move up into its space.
                Intrinsics.checkNotNullParameter(animator, "p0");
                ((SettingItemHolder)this.target).settingList.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // A repeat changes nothing in either mode, so a repeating animation triggers its actions
        // only at start and end.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "p0");
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                // The listener is optional. When it is set, it receives switcherC.isChecked() as soon as
                // the animation starts, not when it finishes.
                SwitcherC switcherC = (SwitcherC)this.target;
                SingleArgCallback listener = switcherC.getListener();
                if (listener != null) {
                    listener.invoke(switcherC.isChecked());
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "p0");
        }
    }
}
