/*
 * A ListView subclass whose constructors each call an empty public init hook. Apart from that hook
 * it is an unchanged ListView.
 */
package com.cylanex.manager.views.aViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AlistView extends ListView {


    public AlistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public AlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlistView(Context context) {
        super(context);
        init();
    }

    public void init() {

    }
}
