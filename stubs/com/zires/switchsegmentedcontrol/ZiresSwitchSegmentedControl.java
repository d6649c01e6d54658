// Stand-in for ZiresSwitchSegmentedControl's ZiresSwitchSegmentedControl (not served by the
// registry): a rounded two-option switch. Unchecked selects the left option, checked the right
// one; a tap on the other half (or setChecked with a new value) slides the highlight over and
// tells the listener.
package com.zires.switchsegmentedcontrol;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ZiresSwitchSegmentedControl extends View {

    /** Told whenever the checked state changes. */
    public interface OnSwitchChangeListener {
        void onToggleSwitchChangeListener(boolean isChecked);
    }

    private boolean checked;
    private float position; // 0 = left highlighted, 1 = right highlighted
    private ValueAnimator animator;
    private OnSwitchChangeListener listener;

    // Labels: the app's two options are a pattern (unchecked) and a PIN (checked).
    private final String leftText = "Pattern";
    private final String rightText = "PIN";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ZiresSwitchSegmentedControl(Context context) {
        super(context);
        init();
    }

    public ZiresSwitchSegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZiresSwitchSegmentedControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        trackPaint.setColor(0x33FFFFFF);
        thumbPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setOnToggleSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /** Selects the right option (true) or the left one (false); a change is reported. */
    public void setChecked(boolean value) {
        if (value == checked) return;
        checked = value;
        animateTo(value ? 1f : 0f);
        if (listener != null) listener.onToggleSwitchChangeListener(value);
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        if (!isLaidOut()) {
            position = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            position = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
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
                    boolean right = event.getX() >= getWidth() / 2f;
                    setChecked(right);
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
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (200 * density), widthMeasureSpec);
        int h = resolveSize((int) (40 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float w = right - left;
        float h = bottom - top;
        if (w <= 0 || h <= 0) return;
        float radius = h / 2f;

        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);

        float half = w / 2f;
        float inset = Math.min(h, half) * 0.08f;
        float thumbLeft = left + position * half;
        rect.set(thumbLeft + inset, top + inset, thumbLeft + half - inset, bottom - inset);
        float thumbRadius = radius - inset;
        canvas.drawRoundRect(rect, thumbRadius, thumbRadius, thumbPaint);

        float baseline = top + h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        textPaint.setColor(blend(Color.BLACK, Color.WHITE, position));
        canvas.drawText(leftText, left + half / 2f, baseline, textPaint);
        textPaint.setColor(blend(Color.WHITE, Color.BLACK, position));
        canvas.drawText(rightText, left + half * 1.5f, baseline, textPaint);
    }

    private static int blend(int from, int to, float t) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.rgb(r, g, b);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
