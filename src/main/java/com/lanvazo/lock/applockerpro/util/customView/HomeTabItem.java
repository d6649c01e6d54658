/*
 * Builds a horizontal tab in code: an icon, a padded centred title and a red dot, all sized in
 * density-scaled pixels. The constructor starts with the icon and the dot hidden. Callers then set
 * the title, the icon and the dot state through the three setters.
 */
package com.lanvazo.lock.applockerpro.util.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A main-screen tab: an optional icon, the title, and a dot that marks something waiting on that tab. */
public final class HomeTabItem extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    private final View badge;

    public HomeTabItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The density is truncated to an int. For example, at density 2.75 dp is 2, so the icon is
        // 40 px wide, not 55.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        icon = new ImageView(context);
        addView(icon, new LayoutParams(20 * dp, 20 * dp));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(4 * dp, 0, 4 * dp, 0);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        badge = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        badge.setBackground(dot);
        addView(badge, new LayoutParams(8 * dp, 8 * dp));
        // Both start hidden until a caller asks for them.
        setIcon(-1);
        setbadgEnabled(false);
    }

    public void setTitle(int stringRes) {
        // A 0 id is ignored, and the previous text stays.
        if (stringRes != 0) title.setText(stringRes);
    }

    /** -1 shows no icon. */
    public void setIcon(int drawableRes) {
        // Any value other than -1, 0 included, is loaded as a drawable id and shown.
        if (drawableRes == -1) {
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(drawableRes);
            icon.setVisibility(VISIBLE);
        }
    }

    public void setbadgEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden dot takes no space and the rest of the row stays
        // centred.
        badge.setVisibility(enabled ? VISIBLE : GONE);
    }
}
