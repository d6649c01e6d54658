/*
 * Keeps reusable pages of one item type for its PhotoPagerAdapter. items starts empty and, being a
 * plain ArrayList, has no size limit or synchronization.
 */
package app.viewer;

import java.util.ArrayList;
import java.util.List;

import photo.gallery.PhotoPagerAdapter;

/** The pages the pager adapter made for one item type, kept for reuse. */
public final class PageItemPool {
    public final PhotoPagerAdapter adapter;
    public final List<PageItem> items = new ArrayList<>();

    public PageItemPool(PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }
}
