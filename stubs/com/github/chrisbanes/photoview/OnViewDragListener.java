// Stand-in for chrisbanes PhotoView's drag listener (not served by the registry): told each time
// the user pans the image with one finger. The app's listener type (drag.PhotoDragCallback) is
// meant to extend this one; the method has an empty default so it need not override it.
package com.github.chrisbanes.photoview;

/**
 * In PhotoView itself onDrag has no default body, so every listener there must implement it.
 */
public interface OnViewDragListener {
    /** The image moved by (dx, dy) pixels. */
    default void onDrag(float dx, float dy) {
    }
}
