/*
 * Drag listener that keeps the PhotoView it was made for; the adapter creates one for each new
 * page view.
 */
package photo.gallery;

import com.github.chrisbanes.photoview.PhotoView;

import com.github.chrisbanes.photoview.OnViewDragListener;

public final class PhotoDragListener implements OnViewDragListener {

    public final PhotoView photoView;

    public PhotoDragListener(PhotoView photoView) {
        this.photoView = photoView;
    }
}
