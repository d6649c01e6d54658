/*
 * Lists the launcher disguises the app can take, each with a numeric type code and its own label,
 * icon, notification text and activity alias class name. Each getter switches on the constant, and
 * the default branch throws only if a constant has no matching case.
 */
package com.lanvazo.lock.applockerpro.models;

import android.content.Context;

import com.lock.app.pro.applockerpro.webmob.R;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public enum IconCamoflage {
    /**
     * Type codes run 1 to 4 in declaration order, and getType returns the code rather than the
     * ordinal, so Default has type 1 but ordinal 0.
     */
    Default(1),
    Note(2),
    Calculator(3),
    Compass(4);

    private final int type;

    IconCamoflage(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }

    public final int gteName() {
        switch (this) {
            case Default:
                return R.string.app_name;
            case Note:
                return R.string.notes;
            case Calculator:
                return R.string.calculator;
            case Compass:
                return R.string.compass;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final int gteIcon() {
        switch (this) {
            case Default:
                return R.mipmap.ic_launcher;
            case Note:
                return R.drawable.notes;
            case Calculator:
                return R.drawable.calculator;
            case Compass:
                return R.drawable.compass;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Only Default has its own notification text, while the three disguises share one string
     * resource.
     */
    public final int getNotificationText() {
        switch (this) {
            case Default:
                return R.string.notification_text;
            case Note:
            case Calculator:
            case Compass:
                return R.string.other_notification_text;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * As with the text, Note, Calculator and Compass all map to the same title resource.
     */
    public final int getNotificationTitle() {
        switch (this) {
            case Default:
                return R.string.notification_title;
            case Note:
            case Calculator:
            case Compass:
                return R.string.other_notification_title;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @NotNull
    public final String getAppClassName(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        switch (this) {
            case Default:
                return "com.lanvazo.lock.applockerpro.MainActivityAliasMain";
            case Note:
                return "com.lanvazo.lock.applockerpro.MainActivityAliasNote";
            case Calculator:
                return "com.lanvazo.lock.applockerpro.MainActivityAliasCalculator";
            case Compass:
                return "com.lanvazo.lock.applockerpro.MainActivityAliasCompass";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
