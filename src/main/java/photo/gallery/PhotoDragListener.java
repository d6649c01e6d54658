package photo.gallery;

import com.github.chrisbanes.photoview.PhotoView;

import drag.PhotoDragCallback;

/**
 * Keeps the PhotoView it was attached to.
 */
public final class PhotoDragListener implements PhotoDragCallback {

    public final PhotoView photoView;

    public PhotoDragListener(PhotoView photoView) {
        this.photoView = photoView;
    }
}
