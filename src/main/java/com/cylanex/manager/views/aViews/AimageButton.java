/*
 * An ImageButton subclass whose three constructors each call an empty private init hook. It
 * therefore acts as a plain ImageButton wherever a layout or code uses it.
 */
package com.cylanex.manager.views.aViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

@SuppressLint("AppCompatCustomView")
public class AimageButton extends ImageButton {


    public AimageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AimageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AimageButton(Context context) {
        super(context);
        init();
    }

    private void init() {

    }
}
