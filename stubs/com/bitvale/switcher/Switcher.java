// Stand-in for bitvale Switcher's Switcher (not served by the registry): an animated on/off switch,
// a rounded track with a knob that springs to the right when checked. The state is read with
// isChecked(); the change listener (the app's functions.SingleArgCallback, a Kotlin (Any?) -> Any?
// that receives the new state as a Boolean) is told when the switch animation starts. SwitcherX and SwitcherC are variants of this view.
package com.bitvale.switcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import functions.SingleArgCallback;

public class Switcher extends View {

    /** Checked state. */
    protected boolean checked;

    /** 0 = fully off, 1 = fully on; animated between the two. */
    protected float progress;
    protected int onColor = 0xFF48EA8B;
    protected int offColor = 0xFFFF4651;
    protected int knobColor = Color.WHITE;

    private SingleArgCallback listener;
    private ValueAnimator animator;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF rect = new RectF();

    public Switcher(Context context) {
        super(context);
        init();
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Switcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * XML attributes are never read, so the colours stay at the fixed field values. The bitvale
     * library reads switcher_on_color, switcher_off_color and switcher_icon_color from the layout.
     */
    private void init() {
        setClickable(true);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    protected final float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /** The listener told about changes, or null. */
    public SingleArgCallback getListener() {
        return listener;
    }

    public void setOnCheckedChangeListener(SingleArgCallback listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Sets the state with the switch animation (the listener is told as it starts). */
    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /** Sets the state; without animation the view jumps to it and the listener is told at once. */
    public void setChecked(boolean checked, boolean withAnimation) {
        if (checked == this.checked) return;
        this.checked = checked;
        if (animator != null) animator.cancel();
        if (!withAnimation || !isLaidOut()) {
            progress = checked ? 1f : 0f;
            invalidate();
            notifyListener();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, checked ? 1f : 0f);
        animator.setDuration(600);
        animator.setInterpolator(new Spring(0.2, 14.5));
        animator.addUpdateListener(a -> {
            progress = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                notifyListener();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onSwitchAnimationEnd();
            }
        });
        animator.start();
    }

    private void notifyListener() {
        SingleArgCallback l = listener;
        if (l != null) l.invoke(checked);
    }

    /** Called when a switch animation has finished. */
    protected void onSwitchAnimationEnd() {
        settle();
    }

    /** Puts the view exactly in its final state. */
    final void settle() {
        progress = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight()) {
                    setChecked(!checked);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) dp(desiredWidthDp()), widthMeasureSpec),
                resolveSize((int) dp(desiredHeightDp()), heightMeasureSpec));
    }

    protected float desiredWidthDp() {
        return 64;
    }

    protected float desiredHeightDp() {
        return 36;
    }

    protected static int blend(int from, int to, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float radius = h / 2f;

        paint.setColor(blend(offColor, onColor, progress));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float inset = h * 0.1f;
        float knobR = radius - inset;
        float travel = w - 2 * radius;
        float cx = left + radius + travel * progress;
        float cy = top + radius;
        paint.setColor(knobColor);
        canvas.drawCircle(cx, cy, knobR, paint);
        drawKnobIcon(canvas, cx, cy, knobR);
    }

    /** Draws a check (on) fading into a cross (off) inside the knob. */
    protected void drawKnobIcon(Canvas canvas, float cx, float cy, float knobR) {
        float p = Math.max(0f, Math.min(1f, progress));
        float s = knobR * 0.45f;
        iconPaint.setStrokeWidth(Math.max(1f, knobR * 0.16f));
        if (p < 1f) {
            iconPaint.setColor(offColor);
            iconPaint.setAlpha((int) (255 * (1f - p)));
            canvas.drawLine(cx - s, cy - s, cx + s, cy + s, iconPaint);
            canvas.drawLine(cx - s, cy + s, cx + s, cy - s, iconPaint);
        }
        if (p > 0f) {
            iconPaint.setColor(onColor);
            iconPaint.setAlpha((int) (255 * p));
            canvas.drawLine(cx - s, cy, cx - s * 0.3f, cy + s * 0.7f, iconPaint);
            canvas.drawLine(cx - s * 0.3f, cy + s * 0.7f, cx + s, cy - s * 0.6f, iconPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.end();
        super.onDetachedFromWindow();
    }

    /** Damped spring: 1 - e^(-t / damping) * cos(frequency * t). */
    static final class Spring implements Interpolator {
        private final double damping;
        private final double frequency;

        Spring(double damping, double frequency) {
            this.damping = damping;
            this.frequency = frequency;
        }

        @Override
        public float getInterpolation(float t) {
            return (float) (1.0 - Math.exp(-t / damping) * Math.cos(frequency * t));
        }
    }
}
