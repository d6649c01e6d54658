/*
 * Listens to a SwitcherX animation and acts at one of two points chosen by mode. The switcher is
 * stored with the typed SwitcherX field, so neither branch needs a cast. Only onAnimationStart and
 * onAnimationEnd ever do more than the null check, and each does so in only one mode.
 */
package app.ui;

import android.animation.Animator;

import com.bitvale.switcher.Switcher;
import com.bitvale.switcher.SwitcherX;

import functions.SingleArgCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 acts on end by calling SwitcherX.b. Any other mode notifies the listener on start
 * instead. The other callbacks only pass the animator to Intrinsics.checkNotNullParameter.
 */
public final class SwitcherXAnimatorListener implements Animator.AnimatorListener {
    public final SwitcherX switcher;
    /**
     * Only 0 is tested; every other value, such as 1 or 7, takes the default branch and behaves
     * the same.
     */
    public final int mode;

    public SwitcherXAnimatorListener(SwitcherX switcher, int mode) {
        this.mode = mode;
        this.switcher = switcher;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Cancel acts in neither mode. Android still sends onAnimationEnd after a cancel, so mode
        // 0 runs SwitcherX.b even for a cancelled animation.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                // Runs once per finished or cancelled animation in mode 0, after the animator has
                // reached its end.
                SwitcherX.b(switcher);
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Mode 0 does nothing at start. The default branch below fires before any frame has been
        // drawn, so the listener learns the new checked state while the switch is still animating.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animator");
                // The listener is read through the Switcher type and may be null. When present, it
                // receives switcher.isChecked() at animation start.
                Switcher switcher = this.switcher;
                SingleArgCallback listener = switcher.getListener();
                if (listener != null) {
                    listener.invoke(switcher.isChecked());
                }
        }
    }
}
