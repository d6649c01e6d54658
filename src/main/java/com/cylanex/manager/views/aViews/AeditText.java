/*
 * An EditText subclass whose constructors all route to an empty init hook. It behaves exactly like
 * a plain EditText and can take its place wherever a layout names it.
 */
package com.cylanex.manager.views.aViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class AeditText extends EditText {


    public AeditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AeditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AeditText(Context context) {
        super(context);
        init();
    }

    private void init() {



    }


}
