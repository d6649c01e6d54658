/*
 * A plain mutable record of one keypad key. Drawing code fills center, bounds, clipArea, hitArea
 * and path, which stay null until then.
 */
package com.andrognito.patternlockview;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.Pair;

/**
 * One key of PinLockView: the value it types (a digit, or "clear", "back", "confirm") and the
 * label drawn on it, with its pressed state, shape, colours and the areas onMeasure computes.
 */
public class PinButton {
    public String value;
    public String label;
    public int state = 0; // 0 = released, 1 = pressed
    public int shape = 0; // 0 circle, 1 rounded rectangle, 2 small-radius rectangle, 3 diamond
    /**
     * The colours are ARGB ints. The pressed background is more opaque than the released one,
     * while both stroke colours are the same.
     */
    public int bgColorOff = 0x33FFFFFF;
    public int bgColorOn = 0x88FFFFFF;
    public int strokeColorOff = 0xFFFFFFFF;
    public int strokeColorOn = 0xFFFFFFFF;
    public Pair<Integer, Integer> center;
    public RectF bounds;
    public RectF clipArea;
    public RectF hitArea;
    public Path path;

    public PinButton(String value, String label) {
        this.value = value;
        this.label = label;
    }
}
