/*
 * Holds the state for intruder captures. context gives file and database access, and lastCapture
 * records the last package and its time. lastCapture starts as an empty package at time 0.
 */
package camera;

import android.content.Context;

import kotlin.Pair;

/**
 * The lock screen's intruder camera: remembers which package was last photographed and when, so that
 * captures are spaced out per package.
 */
public final class IntruderCamera {
    public final Context context;
    public final String tag = "IntruderCamera";
    /** The package of the last capture and its time (ms). */
    public Pair<String, Long> lastCapture = new Pair<>("", 0L);

    public IntruderCamera(Context context) {
        this.context = context;
    }
}
