/*
 * Reads optional position, size and text attributes from the view's XML, builds one UpdatebarBar
 * child from them, and pins it to the top or bottom edge of this RelativeLayout. After
 * construction the bar is meant to be the only child. Every addView and addViewInLayout overload
 * runs viewAdded, which detaches any other view right after the superclass has added it. In the
 * layout editor this setup is skipped and the view shows a translucent red fill instead.
 */
package com.cylanex.manager.views.badger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class updateBar extends RelativeLayout {
    public static final int POSITION_RIGHT_TOP = 0;
    public static final int POSITION_LEFT_TOP = 1;
    public static final int POSITION_LEFT_BOTTOM = 2;
    public static final int POSITION_RIGHT_BOTTOM = 3;

    /**
     * Default label for the bar. The instance field RibbonText copies it at construction, so
     * changing this static affects only bars created afterwards.
     */
    public static String RIBBON_TEXT = "پیشنهاد ویژه";

    public int Position = 0;
    /**
     * -1 means no adv_height attribute was given, and init then leaves the bar's height as
     * WRAP_CONTENT. advDistance uses the same sentinel and is passed to UpdatebarBar unchanged.
     */
    int AdvHeight = -1;
    int advDistance = -1;

    String RibbonText = RIBBON_TEXT;

    UpdatebarBar bar;

    /**
     * These keys are compared against lowercased attribute names, so they must stay lowercase.
     * Matching is then case-insensitive on the XML side.
     */
    private String adv_position = "adv_position";
    private String adv_height = "adv_height";
    private String adv_distance = "adv_distance";
    private String adv_text = "adv_text";
    Handler handler;

    private long startClickTime;
    private static final int MAX_CLICK_DURATION = 200;

    public updateBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        try {
            // Throwing here jumps straight to the catch block, so edit mode creates no bar and
            // shows the red placeholder background.
            if (isInEditMode()) {
                throw new Exception();
            }

            handler = new Handler(Looper.getMainLooper());

            if (attrs != null) {
                for (int i = 0; i < attrs.getAttributeCount(); i++) {
                    if (attrs.getAttributeName(i).toLowerCase().equals(adv_position)) {
                        Position = attrs.getAttributeIntValue(i, 0);
                        // Wraps values into 0..3, so 5 becomes 1 (left top). A negative value
                        // stays negative under Java's %, and init then treats it as a top position
                        // because it is neither 2 nor 3.
                        Position = Position % 4;
                    } else if (attrs.getAttributeName(i).toLowerCase().equals(adv_height)) {
                        AdvHeight = attrs.getAttributeIntValue(i, 50);
                        // The value is read as dp and converted to pixels, so 50 dp at a density
                        // of 2 gives 100 px. 50 is the fallback when the value is not an integer.
                        AdvHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdvHeight, getContext().getResources().getDisplayMetrics());
                    } else if (attrs.getAttributeName(i).toLowerCase().equals(adv_distance)) {
                        advDistance = attrs.getAttributeIntValue(i, 50);
                        advDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, advDistance, getContext().getResources().getDisplayMetrics());
                    } else if (attrs.getAttributeName(i).toLowerCase().equals(adv_text)) {
                        RibbonText = attrs.getAttributeValue(i);
                    }
                }
            }

            // bar must be assigned before the addView below, otherwise viewAdded would not
            // recognise it and would remove it again.
            bar = new UpdatebarBar(getContext(), Position, AdvHeight, advDistance, RibbonText);

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (AdvHeight != -1)
                params.height = AdvHeight;

            // Positions 0 and 1 sit at the top and 2 and 3 at the bottom. Position is also passed
            // to UpdatebarBar.
            if (Position != POSITION_LEFT_BOTTOM && Position != POSITION_RIGHT_BOTTOM)
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            else
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            addView(bar, params);
        } catch (Exception e) {
            this.setBackgroundColor(0x55ff0000);
        }
    }

    // all methods are overridden so that any view other than bar is removed again
    @Override
    public void addView(View child) {
        super.addView(child);
        viewAdded(child);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        boolean added = super.addViewInLayout(child, index, params);
        viewAdded(child);
        return added;
    }

    public void viewAdded(View view) {
        if (view == bar) return;

        try {
            // Failures such as a view with no parent are swallowed, so a rejected add never throws
            // to the caller.
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
        } catch (Exception exc) {
        }
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        viewAdded(child);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean added = super.addViewInLayout(child, index, params, preventRequestLayout);
        viewAdded(child);
        return added;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        viewAdded(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        viewAdded(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        viewAdded(child);
    }

    public updateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public updateBar(Context context) {
        super(context);
        // With null attributes the loop is skipped, giving position 0, WRAP_CONTENT height and
        // RIBBON_TEXT as the label.
        init(null);
    }
}
