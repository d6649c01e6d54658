// Stand-in for bitvale Switcher's SwitcherC (not served by the registry): the round variant, a
// single circle whose colour and check/cross icon change with the state. State (isChecked) and
// listener (getListener) are those of Switcher.
package com.bitvale.switcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class SwitcherC extends Switcher {

    public SwitcherC(Context context) {
        super(context);
    }

    public SwitcherC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitcherC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float desiredWidthDp() {
        return 40;
    }

    @Override
    protected float desiredHeightDp() {
        return 40;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float r = Math.min(w, h) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The circle shrinks a little mid-animation, then springs back.
        float p = Math.max(0f, Math.min(1f, progress));
        float scale = 1f - 0.15f * (float) Math.sin(Math.PI * p);
        paint.setColor(blend(offColor, onColor, progress));
        canvas.drawCircle(cx, cy, r * scale, paint);
        float knobR = r * scale * 0.55f;
        paint.setColor(knobColor);
        canvas.drawCircle(cx, cy, knobR, paint);
        drawKnobIcon(canvas, cx, cy, knobR);
    }
}
