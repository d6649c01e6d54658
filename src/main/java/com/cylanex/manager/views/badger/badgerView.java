/*
 * A small round Button for the count: white 15sp text, a typeface from Statics when loading
 * succeeds, a fixed 28dp square, and a layered oval background.
 */
package com.cylanex.manager.views.badger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.cylanex.tools.Statics;

public class badgerView extends Button {

    public badgerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public badgerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public badgerView(Context context) {
        super(context);
        init();
    }
    public void setBadgNO(int count){
    }

    private void init() {
        try {
            // The 10dp minimums lie below the 28dp size set further down, so the 28dp size is the
            // one that applies.
            setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()));
            setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()));
            setTextColor(Color.WHITE);
            try {
                setBackground(getRoundcircle());
            }catch (Exception ex){
                ex.printStackTrace();
            }
            setTextSize(15);
            try{
                setTypeface(Statics.getDroidNaskh(getContext()));
            }catch (Throwable t){}
            setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getContext().getResources().getDisplayMetrics()));
            setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getContext().getResources().getDisplayMetrics()));
            setGravity(Gravity.CENTER);
            // Zero padding leaves the whole 28dp for the centered text.
            setPadding(0,0,0,0);
        }catch (Exception ex){}
    }


    /**
     * Layers a translucent black oval beneath a white-to-red oval with its gradient running from
     * top-left to bottom-right and a 2dp white stroke.
     */
    public Drawable getRoundcircle() {
        GradientDrawable shadow = new GradientDrawable();
        shadow.setShape(GradientDrawable.OVAL);
        shadow.setColor(0x88000000);
        shadow.setBounds(1, 1, 1, 0);

        GradientDrawable face = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.WHITE, Color.RED});
        face.setShape(GradientDrawable.OVAL);
        face.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics()), Color.WHITE);
        shadow.setBounds(0, 0, 0, 1);
        return new LayerDrawable(new Drawable[]{shadow, face});
    }


}
