/*
 * Keeps its text on one line and, instead of wrapping it, scrolls it sideways as a marquee; all of
 * the setup happens in the constructor.
 */
package com.cylanex.manager.views.baners.views;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** One line of banner text that scrolls (marquee) when it is longer than the banner. */
public class SingleLineTextView extends TextView {

    public SingleLineTextView(Context context) {
        super(context);
        setSingleLine(true);
        setHorizontallyScrolling(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee runs only in a selected view.
        setSelected(true);
    }
}
