/*
 * Handles a click according to the kind fixed at construction. Only kind 4 acts: it treats target
 * as a SettingItemHolder and opens or closes that section.
 */
package app.settings.list;

import android.view.View;

/**
 * The app's click listeners, one per kind: 4 opens or closes a settings section whose title row
 * carries no switch (a section with a switch follows its switch instead).
 */
public final class SectionClickListener implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public SectionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                // Kind 4 requires target to be a SettingItemHolder; any other object throws
                // ClassCastException here.
                SettingItemHolder holder = (SettingItemHolder) target;
                // The title's tag is true for sections without a switch (set on bind).
                if (Boolean.TRUE.equals(holder.clickableTitle.getTag())) {
                    // A visible list collapses and any other visibility expands, since both
                    // INVISIBLE and GONE count as closed.
                    holder.setExpanded(holder.settingList.getVisibility() != View.VISIBLE);
                }
                break;
            }
        }
    }
}
