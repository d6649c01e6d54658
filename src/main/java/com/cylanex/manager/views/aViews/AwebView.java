/*
 * A WebView that claims every touch by returning true from onTouchEvent without calling the
 * WebView implementation. As a result, the page gets no scrolling, link taps or other touch
 * handling from this view.
 */
package com.cylanex.manager.views.aViews;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class AwebView extends WebView {

    Paint paint = new Paint();

    public AwebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AwebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AwebView(Context context) {
        super(context);
        init();
    }

    public void init() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
