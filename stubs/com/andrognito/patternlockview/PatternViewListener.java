// Stand-in for andrognito PatternLockView's listener interface (not served by the registry): the
// events PatternLockView reports to every listener added with addPatternLockListener. The app's own
// listener interface input.PatternListener extends this one.
package com.andrognito.patternlockview;

import java.util.ArrayList;

public interface PatternViewListener {
    /** A finger went down on the view and a new pattern is being drawn. */
    void onStarted();

    /**
     * The finger was lifted after connecting at least one dot. The list is a fresh copy of the
     * dots in the order they were connected; the view does not keep or change it.
     */
    void onPatternEntered(ArrayList<Dot> pattern);

    /**
     * The pattern shown was cleared: by clearPattern(), by a new touch replacing a finished pattern, by a
     * cancelled gesture, or by lifting the finger without touching any dot.
     */
    void onPatternReset();
}
