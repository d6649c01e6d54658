// Stand-in for the Isaac StepIndicator library's StepIndicator (not served by the registry): a row
// of numbered step circles joined by lines, the active one enlarged, with optional labels below.
// There are as many steps as labels (two before any labels are set). A touch on a step circle
// tells the step click listener that step's position.
package nl.isaac.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StepIndicator extends View {

    /** Told the position (0-based) of a step circle that was touched. */
    public interface OnClickListener {
        void onClick(int position);
    }

    private OnClickListener stepClickListener;

    private int stepCount = 2;
    private int activeStepPosition;
    private boolean showLabels;
    private final List<String> labels = new ArrayList<>();
    private boolean fillNextStep;
    private boolean fillPreviousStep = true;

    private final int activeColor = Color.WHITE;
    private final int inactiveColor = 0x99FFFFFF;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepIndicator(Context context) {
        super(context);
        init();
    }

    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StepIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        linePaint.setStrokeWidth(dp(2));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(textSize);
        numberPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(textSize);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public int getActiveStepPosition() {
        return activeStepPosition;
    }

    /** Makes the step at position (0-based, kept within the steps) the active one. */
    public void setActiveStepPosition(int position) {
        activeStepPosition = Math.max(0, Math.min(stepCount - 1, position));
        invalidate();
    }

    public void setOnClickListener(OnClickListener listener) {
        stepClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && stepClickListener != null) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float slot = width / stepCount;
            float cy = getPaddingTop() + circleRadius() * 1.25f;
            for (int i = 0; i < stepCount; i++) {
                float cx = getPaddingLeft() + slot * (i + 0.5f);
                if (Math.abs(event.getX() - cx) < circleRadius() * 1.25f + dp(5)
                        && Math.abs(event.getY() - cy) < circleRadius() * 1.25f + dp(5)) {
                    stepClickListener.onClick(i);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setShowLabels(boolean show) {
        if (showLabels != show) {
            showLabels = show;
            requestLayout();
            invalidate();
        }
    }

    /** One label per step; the list also sets the number of steps (at least one). */
    public void setLabels(List<String> newLabels) {
        labels.clear();
        if (newLabels != null) labels.addAll(newLabels);
        stepCount = Math.max(1, labels.size());
        activeStepPosition = Math.min(activeStepPosition, stepCount - 1);
        requestLayout();
        invalidate();
    }

    /** Whether steps after the active one are drawn filled (otherwise as outlines). */
    public void setFillNextStep(boolean fill) {
        fillNextStep = fill;
        invalidate();
    }

    /** Whether steps before the active one are drawn filled (otherwise as outlines). */
    public void setFillPreviousStep(boolean fill) {
        fillPreviousStep = fill;
        invalidate();
    }

    private float circleRadius() {
        return dp(12);
    }

    private float labelSpace() {
        return showLabels ? dp(6) + labelPaint.getFontSpacing() : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) Math.ceil(getPaddingTop() + getPaddingBottom()
                + circleRadius() * 1.25f * 2 + labelSpace());
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight() + stepCount * dp(80));
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || stepCount <= 0) return;
        float slot = width / stepCount;
        float r = circleRadius();
        float activeR = r * 1.25f;
        float cy = getPaddingTop() + activeR;

        // Joining lines: solid up to the active step, faded after it.
        for (int i = 0; i < stepCount - 1; i++) {
            float x1 = left + slot * (i + 0.5f) + (i == activeStepPosition ? activeR : r);
            float x2 = left + slot * (i + 1.5f) - (i + 1 == activeStepPosition ? activeR : r);
            linePaint.setColor(i < activeStepPosition ? activeColor : inactiveColor);
            if (x2 > x1) canvas.drawLine(x1, cy, x2, cy, linePaint);
        }

        for (int i = 0; i < stepCount; i++) {
            float cx = left + slot * (i + 0.5f);
            boolean active = i == activeStepPosition;
            boolean filled = active
                    || (i < activeStepPosition && fillPreviousStep)
                    || (i > activeStepPosition && fillNextStep);
            int color = active || i < activeStepPosition ? activeColor : inactiveColor;
            float radius = active ? activeR : r;

            circlePaint.setColor(color);
            if (filled) {
                circlePaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius, circlePaint);
                numberPaint.setColor(Color.BLACK);
            } else {
                circlePaint.setStyle(Paint.Style.STROKE);
                circlePaint.setStrokeWidth(dp(2));
                canvas.drawCircle(cx, cy, radius - dp(1), circlePaint);
                numberPaint.setColor(color);
            }
            float textY = cy - (numberPaint.descent() + numberPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(i + 1), cx, textY, numberPaint);

            if (showLabels && i < labels.size() && labels.get(i) != null) {
                labelPaint.setColor(color);
                float labelY = cy + activeR + dp(6) - labelPaint.ascent();
                canvas.drawText(labels.get(i), cx, labelY, labelPaint);
            }
        }
    }
}
