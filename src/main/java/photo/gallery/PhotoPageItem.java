/*
 * Page item that pairs a PhotoView with its adapter. The same view goes to the PageItem
 * constructor and is also kept here for image loading.
 */
package photo.gallery;

import com.github.chrisbanes.photoview.PhotoView;

import app.viewer.PageItem;

public final class PhotoPageItem extends PageItem {

    public final PhotoPagerAdapter adapter;
    public final PhotoView photoView;

    public PhotoPageItem(PhotoPagerAdapter adapter, PhotoView photoView) {
        super(photoView);
        this.adapter = adapter;
        this.photoView = photoView;
    }
}
