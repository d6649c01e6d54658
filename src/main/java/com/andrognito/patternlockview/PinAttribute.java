/*
 * A single-entry enum used as a key for stored drawing values.
 */
package com.andrognito.patternlockview;

/** Keys of PinLockView.attributes, the theme values kept for drawing. */
public enum PinAttribute {
    fontColor
}
