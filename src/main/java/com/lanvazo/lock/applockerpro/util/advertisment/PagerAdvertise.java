/*
 * Declares a LinearLayout subtype with no behaviour of its own. Its three constructors mirror the
 * parent's, so it can be built in code or inflated from layout XML with attributes and a default
 * style.
 */
package com.lanvazo.lock.applockerpro.util.advertisment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class PagerAdvertise extends LinearLayout {
    public PagerAdvertise(Context context) {
        super(context);
    }

    public PagerAdvertise(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerAdvertise(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
