/*
 * Draws a ribbon placed diagonally across one corner of its area: a Rlayout holding a text label
 * and a round count badge, turned by ±45° and shifted by a one-millisecond RotateAnimation that
 * keeps its end state. fitbadger derives the angle and the shift from position and the current
 * size; onSizeChanged reruns it, and so does each call that makes the bar visible. Touches are
 * rotated back into the ribbon's frame by rotate_point and tested against the ribbon's bounds in
 * Rlayout, so only a tap on the ribbon opens a BadgerList. setbadger may be called from a worker
 * thread: it picks the most common badger title and posts the text, count and visibility to the
 * main looper.
 */
package com.cylanex.manager.views.badger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylanex.manager.services.VirtualServer;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.views.aViews.AtextView;
import com.cylanex.tools.NewRunnable;
import com.cylanex.tools.Statics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class UpdatebarBar extends RelativeLayout implements View.OnClickListener {
    private TextView advText;
    private badgerView badgerView;
    private Rlayout rlayout;
    private BadgerList blist;
    private Point basePoint, touchPoint, lastPoint;
    /**
     * Layout computed by fitbadger; it stays null until the first fit with a nonzero size. The
     * animation and onTouchEvent read its margins as the ribbon's shift.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Starts as a dp value; init converts it to pixels in place.
     */
    int topMargin = 50;
    int leftMargin = 50;
    int position = updateBar.POSITION_LEFT_TOP;
    private RotateAnimation animation;
    boolean fullscreen = false;

    /**
     * Set by fitbadger and ordered so that alpha ≤ beta; both stay -1 until a fit with a nonzero
     * size.
     */
    int alpha = -1, beta = -1;

    /**
     * Set by fitbadger: 1 for the bottom corners and 0 for the top corners.
     */
    int seta=0;

    /**
     * Either 0 or 1; a value of 1 adds a further -π/2 to the back-rotation applied to touches in
     * onTouchEvent.
     */
    float rotationdegree = 0;

    /**
     * Set by fitbadger to mulx and -muly, the sign pair of the chosen corner.
     */
    public int teta = -1, omega = -1;

    public UpdatebarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(updateBar.RIBBON_TEXT);
    }

    /**
     * A distance other than -1 is used as both margins in raw pixels with no dp conversion; -1 keeps
     * the 50dp defaults.
     */
    public UpdatebarBar(Context context, int corner, int height, int distance, String text) {
        super(context);
        position = corner;
        if (distance != -1) {
            topMargin = distance;
            leftMargin = distance;
            init2(text);
        } else
            init(text);
    }

    public UpdatebarBar(Context context, boolean fullscreen) {
        super(context);
        this.fullscreen = fullscreen;
        init(updateBar.RIBBON_TEXT);
    }

    public UpdatebarBar(Context context) {
        super(context);
        init(updateBar.RIBBON_TEXT);
    }

    /**
     * Converts the dp margins to pixels before building. Each constructor calls exactly one of
     * init or init2, so the conversion happens at most once.
     */
    private void init(String text) {
        topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, getContext().getResources().getDisplayMetrics());
        leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMargin, getContext().getResources().getDisplayMetrics());
        init2(text);
    }

    /**
     * Builds the ribbon: a Rlayout that sends its clicks to this bar, holding the label and the
     * badge. The ribbon background comes from Statics and is skipped if it is null or if loading
     * it throws.
     */
    private void init2(String text) {
        try {

            setGravity(Gravity.CENTER);

            rlayout = new Rlayout(getContext());
            rlayout.setOnClickListener(this);
            rlayout.setGravity(Gravity.CENTER);
            badgerView = new badgerView(getContext());
            advText = new AtextView(getContext());
            advText.setText(text);
            advText.setTextColor(Color.WHITE);


            try {
                Drawable ribbonBackground = Statics.getRobbin(getContext());
                if (ribbonBackground != null) {
                    rlayout.setBackground(ribbonBackground);
                }
            }catch (Exception ec){
                ec.printStackTrace();
            }

            rlayout.addView(advText);
            rlayout.addView(badgerView);

            // No relative rules are set, so both children share the ribbon's top-left corner; the
            // 30dp left padding keeps the text clear of the 28dp badge, and 5dp is added to the
            // top padding.
            advText.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getContext().getResources().getDisplayMetrics()), advText.getPaddingTop() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics()), advText.getPaddingRight(), advText.getPaddingBottom());

            addView(rlayout);
            rlayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The badge's params exist only once it has been added to the ribbon, so they are set
            // here.
            badgerView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getContext().getResources().getDisplayMetrics());
            badgerView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getContext().getResources().getDisplayMetrics());
        } catch (Exception e) {
        }
    }


    /**
     * Called from BadgerManager's worker thread; the count sets both the visibility and the badge
     * text.
     */
    public void check(int size) {
        setbadger(size);
    }

    public void fitbadger() {
        try {

            this.rotationdegree = 0;

            // Any other position, such as right-bottom, keeps -45° and a rotationdegree of 0.
            float degree = -45;
            switch (position) {
                case updateBar.POSITION_RIGHT_TOP: {
                    degree = 45;
                    rotationdegree = 1;
                    break;
                }
                case updateBar.POSITION_LEFT_TOP: {
                    degree = -45;
                    break;
                }
                case updateBar.POSITION_LEFT_BOTTOM: {
                    degree = 45;
                    rotationdegree = 1;
                    break;
                }
            }

            // Before layout the size is zero, so only rotationdegree is updated; onSizeChanged
            // calls this again once the size is known.
            if (getWidth() == 0 || getHeight() == 0)
                return;
            clearAnimation();

            params = new RelativeLayout.LayoutParams(getWidth(), getHeight());

            params.width = getWidth();
            params.height = getHeight();

            // Sign pair for the corner: mulx is -1 on the left and muly is -1 at the top. Example:
            // left-top gives (-1, -1) and right-bottom gives (1, 1).
            int mulx = (position == updateBar.POSITION_LEFT_TOP || position == updateBar.POSITION_LEFT_BOTTOM) ? -1 : 1;
            int muly = (position == updateBar.POSITION_LEFT_TOP || position == updateBar.POSITION_RIGHT_TOP) ? -1 : 1;

            // Half the bar width minus half the text width, signed by side. Example: bar width
            // 1000, measured text width 400, left corner: -1 × (-200 + 500) = -300.
            params.leftMargin = mulx * (-advText.getMeasuredWidth() / 2 + getWidth() / 2);
            // Vertical shift worked out the same way, except that at the top corners of a
            // non-fullscreen window a further 25dp is subtracted before the sign is applied.
            // Example: height 800, text 400, left-top, 25dp = 50px: -1 × (-200 + 400 - 50) = -150.
            params.topMargin = muly * (-advText.getMeasuredWidth() / 2 + getHeight() / 2 - ((position == updateBar.POSITION_RIGHT_BOTTOM) || (position == updateBar.POSITION_LEFT_BOTTOM) || fullscreen ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getContext().getResources().getDisplayMetrics())));
            params.rightMargin = -params.leftMargin;
            params.bottomMargin = -params.topMargin;
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);


            // Two values built around one common sum and offset by half the height in opposite
            // directions; the swap below puts them in order. Example: width 1000, height 800,
            // margins -300 and -150, left side: sum 500 + 400 - 300 + 150 = 750, alpha 750 + 400 =
            // 1150, beta 750 - 400 = 350, which then become 350 and 1150.
            alpha = (params.width / 2 + params.height / 2 - Math.abs(params.leftMargin) + Math.abs(params.topMargin)) - mulx * params.height / 2;
            beta = (params.width / 2 + params.height / 2 - Math.abs(params.leftMargin) + Math.abs(params.topMargin)) + mulx * params.height / 2;

            // On the right side both values are mirrored across the width, so v becomes width - v.
            if (mulx == 1) {
                alpha = (alpha + (params.width * -1)) * -1;
                beta = (beta + (params.width * -1)) * -1;
            }

            seta = muly == 1 ? 1 : 0;
            teta = mulx;
            omega = -muly;

            int miny = Math.min(alpha,beta);
            int maxy = Math.max(alpha,beta);

            alpha = miny;
            beta = maxy;

            // The rotation pivots on the bar's center, then postTranslate shifts the result by the
            // margins, so turning and shifting happen in one transform. The 1ms duration and
            // fillAfter keep the final matrix in place.
            animation = new RotateAnimation(0, degree, getWidth() / 2, getHeight() / 2) {

                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    super.applyTransformation(interpolatedTime, t);
                    t.getMatrix().postTranslate(params.leftMargin, params.topMargin);
                }

            };
            animation.setDuration(1);
            animation.setRepeatCount(0);
            animation.setFillAfter(true);

            setAnimation(animation);

        }catch (Throwable throwable){
        }

    }


    @Override
    public void onClick(View v) {
        // A new list is opened only when none is showing, so repeated taps do not open a second
        // one.
        if (blist == null || !blist.isShowing()) {
            blist = new BadgerList(getContext(), this);
            blist.show();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitbadger();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // Only down and up are handled. Returning false from a down, here or when the ribbon
        // misses it, means Android sends no further events of that gesture to this view.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN) {
        } else {
            return false;
        }

        // map the touch into the coordinates of the rotated ribbon
        if (params == null) {
            // Without a fit, the shift is taken as zero. The angle is -3π/4, or -5π/4 when
            // rotationdegree is 1, which acts as -π/4.
            touchPoint = rotate_point(event.getX(), event.getY(), (-3 * Math.PI / 4) - (rotationdegree * Math.PI / 2), new Point(getWidth() / 2, getHeight() / 2));
        } else {
            // Subtracting the margins undoes the postTranslate; rotating about the center then
            // undoes the turn.
            touchPoint = rotate_point(event.getX() - params.leftMargin, event.getY() - params.topMargin, (-3 * Math.PI / 4) - (rotationdegree * Math.PI / 2), new Point(getWidth() / 2, getHeight() / 2));
        }

        return rlayout.onTouchEventt(event, touchPoint);


    }

    /**
     * The offset is taken from the point to center, so the result equals rotating (x, y) about
     * center by angle + π. So -3π/4 acts as +π/4.
     */
    public Point rotate_point(double x, double y, double angle, Point center) {
        double sin = Math.sin(angle);
        double cos = Math.cos(angle);

        // offset from the given coordinates to center, rotated and placed back relative to center
        double dx = center.x - x;
        double dy = center.y - y;

        double xnew = dx * cos - dy * sin;
        double ynew = dx * sin + dy * cos;

        // Casting truncates toward zero rather than rounding to whole pixels.
        return new Point((int) (xnew + center.x), (int) (ynew + center.y));
    }

    /**
     * Also applies the visibility to a RelativeLayout parent, which in BadgerManager is the
     * full-size panel holding the bar, so hiding the bar hides its panel too. Becoming visible
     * reruns fitbadger with the current size.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        ViewParent parent = this.getParent();
        if (parent != null && parent instanceof RelativeLayout)
            ((RelativeLayout) parent).setVisibility(visibility);
        if (visibility == View.VISIBLE)
            fitbadger();

    }

    /**
     * Badger entries whose title is null or at most two characters long are skipped. The rest are
     * counted per title, and the title with the highest count wins; a tie goes to whichever title
     * the HashMap iterates first. Example: titles A, A, B give A. If no entry qualifies, or the
     * lookup throws, RIBBON_TEXT is kept.
     */
    public void setbadger(final int count) {
        String maxTitle = updateBar.RIBBON_TEXT;
        try {
            ArrayList<JAdvertise> badgeAds = VirtualServer.GetServer(getContext()).getAllAdv(JAdvertise.MAIN_TYPE_BADGER,true);
            HashMap<String, Integer> titleCounts = new HashMap<String, Integer>();
            for (JAdvertise adv : badgeAds) {
                if(adv.getAdv_info().title == null || adv.getAdv_info().title.length() <= 2)
                    continue;
                if (titleCounts.containsKey(adv.getAdv_info().title)) {
                    titleCounts.put(adv.getAdv_info().title, titleCounts.get(adv.getAdv_info().title) + 1);
                } else
                    titleCounts.put(adv.getAdv_info().title, 1);
            }
            int max = 0;
            for (String title : titleCounts.keySet()) {
                if (titleCounts.get(title) > max) {
                    max = titleCounts.get(title);
                    maxTitle = title;
                }
            }
        }catch (Throwable od){
            maxTitle = updateBar.RIBBON_TEXT;
        }

        final String shownTitle = maxTitle;

        try {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Views may only be changed on the main thread, so the update is posted there; the
            // loop repeats the post for as long as post returns false.
            while (!mainHandler.post(new NewRunnable() {
                @Override
                public void runn() {
                    // A count of zero or less hides the bar and, through setVisibility, its panel;
                    // the badge shows the count as it is.
                    setVisibility(count <= 0? INVISIBLE:VISIBLE);
                    badgerView.setText(count + "");
                    advText.setText(shownTitle);
                }
            })) ;
        } catch (Throwable t) {
        }
    }

    /**
     * The ribbon container. Its own onTouchEvent declines every touch, so touches reach the bar,
     * which passes them back through onTouchEventt along with a back-rotated point.
     */
    public class Rlayout extends RelativeLayout {


        /**
         * A down and up pair shorter than this many milliseconds counts as a click.
         */
        private static final int MAX_CLICK_DURATION = 400;
        private long startClickTime;

        public Rlayout(Context context) {
            super(context);
        }

        public Rlayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public Rlayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }


        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }

        /**
         * click is relative to the bar, so the bar's window position is added before testing it
         * against the ribbon's window bounds. A down inside records the time; an up inside within
         * 400ms calls performClick, which reaches the bar's onClick.
         */
        public boolean onTouchEventt(MotionEvent event, Point click) {

            int[] location = new int[2];
            // The layout position ignores the rotation animation, which is why the touch point is
            // rotated back before this test.
            getLocationInWindow(location);

            Rect bounds = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());

            int[] barLocation = new int[2];
            UpdatebarBar.this.getLocationInWindow(barLocation);
            if (!(bounds.contains(click.x + barLocation[0], click.y + barLocation[1])))
                return false;


            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    startClickTime = Calendar.getInstance().getTimeInMillis();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // If no down was recorded, startClickTime is 0 and the duration is far too
                    // long to count as a click.
                    long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                    if (clickDuration < MAX_CLICK_DURATION) {
                        performClick();
                    }
                }
            }
            // Every in-bounds event is consumed here.
            return true;
        }

    }

}
