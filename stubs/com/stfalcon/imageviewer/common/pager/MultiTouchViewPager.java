// Stand-in for Stfalcon ImageViewer's MultiTouchViewPager (not served by the registry): a
// ViewPager that ignores the stray exceptions of multi-touch on zoomed pages. Field isIdle is
// whether the pager is idle (scroll state 0), as the app's PageScrollStateListener keeps it.
package com.stfalcon.imageviewer.common.pager;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MultiTouchViewPager extends ViewPager {
    public boolean isIdle = true;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
