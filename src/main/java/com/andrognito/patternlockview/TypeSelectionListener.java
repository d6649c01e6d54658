/*
 * A single-method callback, so both Java and Kotlin callers can pass a lambda.
 */
package com.andrognito.patternlockview;

/** Told the dot count (dots per side) picked in PatternTypeList. */
public interface TypeSelectionListener {
    void onTypeSelected(int dotCount);
}
