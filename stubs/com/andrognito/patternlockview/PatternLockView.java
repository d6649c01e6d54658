// Stand-in for andrognito PatternLockView's PatternLockView (not served by the registry): a square
// grid of dotCount x dotCount dots that the user connects by dragging. Connected dots are joined by
// lines; on finger-up the dots are reported, in order, to every listener added with
// addPatternLockListener. setViewMode colours a finished pattern as correct (0, also 1) or wrong (2).
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public class PatternLockView extends View {

    // View modes, as the app passes them to setViewMode.
    private static final int MODE_CORRECT = 0;
    private static final int MODE_WRONG = 2;

    private static final int MIN_DOTS = 2;
    private static final int MAX_DOTS = 10;

    /** The listeners. Each event goes to a copy of the list. */
    public final ArrayList<PatternViewListener> listeners = new ArrayList<>();

    private int dotCount = 3;
    private boolean[][] selected = new boolean[3][3];
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private boolean inProgress;
    private float fingerX;
    private float fingerY;
    private int viewMode = MODE_CORRECT;
    private boolean tactileFeedback = true;
    private boolean stealth;

    private int dotColor = Color.WHITE;
    private int dotAroundColor = 0x66FFFFFF;
    private int lineColor = Color.WHITE;
    private Integer successColor;
    private int wrongColor = 0xFFF4511E;
    private Bitmap dotIcon;
    private Bitmap dotIconSelected;
    private float lineWidthDp = 4f;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path linePath = new Path();
    private final RectF iconBounds = new RectF();

    public PatternLockView(Context context) {
        super(context);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatternLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    // ---------------------------------------------------------------- settings

    /**
     * Theme colours as colour strings ("#rrggbb", "#aarrggbb" or a colour name). A null or
     * unreadable string keeps that colour as it was; success falls back to the line colour.
     */
    public void setColors(String dot, String dotAround, String line, String success, String wrong) {
        Integer c;
        if ((c = parse(dot)) != null) dotColor = c;
        if ((c = parse(dotAround)) != null) dotAroundColor = c;
        if ((c = parse(line)) != null) lineColor = c;
        if ((c = parse(success)) != null) successColor = c;
        if ((c = parse(wrong)) != null) wrongColor = c;
        invalidate();
    }

    private static Integer parse(String color) {
        if (color == null) return null;
        String s = color.trim();
        if (s.isEmpty()) return null;
        try {
            return Color.parseColor(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Bitmaps drawn in place of the dots: normal for unconnected dots, selected for connected ones.
     * A null normal icon brings back the drawn circles; a null selected icon reuses the normal one.
     */
    public void setDotIcons(Bitmap normal, Bitmap selected) {
        dotIcon = normal;
        dotIconSelected = selected;
        invalidate();
    }

    /** Line width in dp; values of 0 or less keep the current width. */
    public void setLineStrok(float width) {
        if (width > 0f) {
            lineWidthDp = width;
            invalidate();
        }
    }

    /**
     * Dots per row and column, kept between 2 and 10. A change clears the pattern shown, without
     * notifying the listeners.
     */
    public void setDotCount(int count) {
        int n = Math.max(MIN_DOTS, Math.min(MAX_DOTS, count));
        if (n != dotCount) {
            dotCount = n;
            selected = new boolean[n][n];
            pattern.clear();
            inProgress = false;
        }
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedback;
    }

    /** In stealth mode neither lines nor connected dots are drawn; input works as usual. */
    public void setInStealthMode(boolean inStealthMode) {
        stealth = inStealthMode;
        invalidate();
    }

    public void addPatternLockListener(PatternViewListener listener) {
        listeners.add(listener);
    }

    /** 0 (or 1): the finished pattern is shown as correct; 2: shown as wrong. */
    public void setViewMode(int mode) {
        // Any value other than 2 draws as correct here. In the andrognito library, 1 is AUTO_DRAW,
        // which animates the stored pattern instead.
        viewMode = mode;
        invalidate();
    }

    /** Clears the pattern shown, returns to the correct mode and tells the listeners. */
    public void clearPattern() {
        clearDots();
        viewMode = MODE_CORRECT;
        invalidate();
        notifyReset();
    }

    private void clearDots() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        inProgress = false;
    }

    // ---------------------------------------------------------------- geometry

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desired = (int) dp(280);
        int w = resolveSize(desired, widthMeasureSpec);
        int h = resolveSize(desired, heightMeasureSpec);
        boolean wExact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        boolean hExact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // Square unless the parent fixes both sides.
        if (!wExact && !hExact) {
            w = h = Math.min(w, h);
        } else if (!hExact) {
            h = Math.min(h, w);
        } else if (!wExact) {
            w = Math.min(w, h);
        }
        setMeasuredDimension(w, h);
    }

    /** The dot whose touch area holds (x, y), or null. */
    private Dot hit(float x, float y) {
        float cw = cellWidth();
        float ch = cellHeight();
        if (cw <= 0 || ch <= 0) return null;
        int column = (int) Math.floor((x - getPaddingLeft()) / cw);
        int row = (int) Math.floor((y - getPaddingTop()) / ch);
        if (column < 0 || row < 0 || column >= dotCount || row >= dotCount) return null;
        float radius = Math.min(cw, ch) * 0.35f;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        if (dx * dx + dy * dy > radius * radius) return null;
        return new Dot(row, column);
    }

    private static int gcd(int a, int b) {
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    /** Adds dot, first adding any free dots lying exactly on the straight line from the last one. */
    private void connect(Dot dot) {
        if (selected[dot.row][dot.column]) return;
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int dr = dot.row - last.row;
            int dc = dot.column - last.column;
            int steps = gcd(Math.abs(dr), Math.abs(dc));
            for (int i = 1; i < steps; i++) {
                int r = last.row + dr / steps * i;
                int c = last.column + dc / steps * i;
                if (!selected[r][c]) add(new Dot(r, c));
            }
        }
        add(dot);
    }

    private void add(Dot dot) {
        selected[dot.row][dot.column] = true;
        pattern.add(dot);
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                boolean hadPattern = !pattern.isEmpty();
                clearDots();
                viewMode = MODE_CORRECT;
                if (hadPattern) notifyReset();
                inProgress = true;
                fingerX = event.getX();
                fingerY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                notifyStarted();
                Dot dot = hit(fingerX, fingerY);
                if (dot != null) connect(dot);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!inProgress) return true;
                int history = event.getHistorySize();
                for (int i = 0; i < history; i++) {
                    Dot dot = hit(event.getHistoricalX(i), event.getHistoricalY(i));
                    if (dot != null) connect(dot);
                }
                fingerX = event.getX();
                fingerY = event.getY();
                Dot dot = hit(fingerX, fingerY);
                if (dot != null) connect(dot);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (!inProgress) return true;
                Dot dot = hit(event.getX(), event.getY());
                if (dot != null) connect(dot);
                inProgress = false;
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                invalidate();
                if (pattern.isEmpty()) {
                    notifyReset();
                } else {
                    notifyEntered(new ArrayList<>(pattern));
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                boolean wasActive = inProgress || !pattern.isEmpty();
                clearDots();
                ViewParent parent = getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                invalidate();
                if (wasActive) notifyReset();
                return true;
            }
            default:
                return true;
        }
    }

    private void notifyStarted() {
        for (PatternViewListener listener : new ArrayList<>(listeners)) {
            if (listener != null) listener.onStarted();
        }
    }

    private void notifyEntered(ArrayList<Dot> dots) {
        for (PatternViewListener listener : new ArrayList<>(listeners)) {
            if (listener != null) listener.onPatternEntered(new ArrayList<>(dots));
        }
    }

    private void notifyReset() {
        for (PatternViewListener listener : new ArrayList<>(listeners)) {
            if (listener != null) listener.onPatternReset();
        }
    }

    // ---------------------------------------------------------------- drawing

    /** Colour of lines and connected-dot rings for the current state. */
    private int stateColor() {
        if (inProgress) return lineColor;
        if (viewMode == MODE_WRONG) return wrongColor;
        return successColor != null ? successColor : lineColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cw = cellWidth();
        float ch = cellHeight();
        if (cw <= 0 || ch <= 0) return;
        float cell = Math.min(cw, ch);
        boolean show = !stealth;
        int state = stateColor();

        // Lines under the dots.
        if (show && !pattern.isEmpty()) {
            linePath.rewind();
            Dot first = pattern.get(0);
            linePath.moveTo(centerX(first.column), centerY(first.row));
            for (int i = 1; i < pattern.size(); i++) {
                Dot d = pattern.get(i);
                linePath.lineTo(centerX(d.column), centerY(d.row));
            }
            if (inProgress) linePath.lineTo(fingerX, fingerY);
            linePaint.setColor(state);
            linePaint.setStrokeWidth(dp(lineWidthDp));
            canvas.drawPath(linePath, linePaint);
        }

        float dotRadius = cell * 0.08f;
        float ringRadius = cell * 0.3f;
        for (int r = 0; r < dotCount; r++) {
            for (int c = 0; c < dotCount; c++) {
                float x = centerX(c);
                float y = centerY(r);
                boolean on = show && selected[r][c];
                if (dotIcon != null) {
                    Bitmap icon = on && dotIconSelected != null ? dotIconSelected : dotIcon;
                    float half = on && dotIconSelected == null ? ringRadius * 1.15f : ringRadius;
                    iconBounds.set(x - half, y - half, x + half, y + half);
                    if (on && dotIconSelected == null) {
                        // Without a selected icon, a ring in the state colour marks the dot.
                        dotPaint.setColor((state & 0x00FFFFFF) | 0x55000000);
                        canvas.drawCircle(x, y, half, dotPaint);
                    }
                    canvas.drawBitmap(icon, null, iconBounds, bitmapPaint);
                } else {
                    if (on) {
                        int around = inProgress ? dotAroundColor
                                : (state & 0x00FFFFFF) | (Color.alpha(dotAroundColor) << 24);
                        dotPaint.setColor(around);
                        canvas.drawCircle(x, y, ringRadius, dotPaint);
                        dotPaint.setColor(inProgress ? dotColor : state);
                        canvas.drawCircle(x, y, dotRadius * 1.5f, dotPaint);
                    } else {
                        dotPaint.setColor(dotColor);
                        canvas.drawCircle(x, y, dotRadius, dotPaint);
                    }
                }
            }
        }
    }
}
