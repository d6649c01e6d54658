// Stand-in for bitvale Switcher's SwitcherX (not served by the registry): the Switcher with a wider
// track. When its switch animation ends, the static b(SwitcherX) puts it in its final state.
package com.bitvale.switcher;

import android.content.Context;
import android.util.AttributeSet;

public class SwitcherX extends Switcher {

    public SwitcherX(Context context) {
        super(context);
    }

    public SwitcherX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitcherX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Ends a switch animation: the knob and colours jump to the checked state. */
    public static void b(SwitcherX switcher) {
        switcher.settle();
    }

    @Override
    protected void onSwitchAnimationEnd() {
        b(this);
    }

    @Override
    protected float desiredWidthDp() {
        return 72;
    }
}
