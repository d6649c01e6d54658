// Stand-in for chrisbanes PhotoView's PhotoView (not served by the registry): an ImageView whose
// image is fitted to the view and can be zoomed with two fingers or a double tap and panned with
// one finger. setEnabled(false) turns the gestures off. While zoomed in it keeps the touch stream
// from the parent (a ViewPager) until the image edge is reached.
package com.github.chrisbanes.photoview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    /**
     * PhotoView's default minimum, middle and maximum scales are 1, 1.75 and 3; this stub zooms
     * between 1, 2 and 4.
     */
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 4f;

    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private Matrix drawMatrix;
    private RectF displayRect;
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnViewDragListener dragListener;
    private ValueAnimator zoomAnimator;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        displayRect = new RectF();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                float scale = getScale();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // No fling is handled here, so the image stops as soon as the finger lifts, while
        // PhotoView keeps it gliding after a flick.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) return false;
                float beforeX = currentRect().left;
                float beforeY = currentRect().top;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                RectF after = currentRect();
                float movedX = after.left - beforeX;
                float movedY = after.top - beforeY;
                if (dragListener != null) dragListener.onDrag(movedX, movedY);
                // Nothing more to show sideways: let the parent page.
                if (Math.abs(distanceX) > Math.abs(distanceY) && Math.abs(movedX) < 0.5f) {
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here only toggles between the middle scale and 1; PhotoView steps
                // from minimum to middle to maximum and back to minimum.
                float target = getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE;
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewDragListener(OnViewDragListener listener) {
        dragListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The view positions the image itself.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Fits the image to the view, centred, at scale 1. */
    private void resetZoom() {
        if (baseMatrix == null) return; // called from ImageView's constructor
        if (zoomAnimator != null) zoomAnimator.cancel();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    private RectF currentRect() {
        Drawable d = getDrawable();
        if (d == null) {
            displayRect.setEmpty();
            return displayRect;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** Keeps the image covering the view (or centred where it is smaller), then shows it. */
    private void applyMatrix() {
        RectF r = currentRect();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        if (!r.isEmpty()) {
            if (r.width() <= vw) dx = (vw - r.width()) / 2f - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < vw) dx = vw - r.right;
            if (r.height() <= vh) dy = (vh - r.height()) / 2f - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < vh) dy = vh - r.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    private void zoomTo(float target, float focusX, float focusY) {
        if (zoomAnimator != null) zoomAnimator.cancel();
        final float start = getScale();
        zoomAnimator = ValueAnimator.ofFloat(start, target);
        zoomAnimator.setDuration(200);
        zoomAnimator.addUpdateListener(a -> {
            float next = (Float) a.getAnimatedValue();
            float current = getScale();
            suppMatrix.postScale(next / current, next / current, focusX, focusY);
            applyMatrix();
        });
        zoomAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getDrawable() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (zoomAnimator != null) zoomAnimator.cancel();
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
        }
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
