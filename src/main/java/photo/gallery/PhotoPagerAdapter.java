/*
 * ViewPager adapter that shows a list of images in PhotoViews and recycles page items through a
 * pool stored in recyclerHolders. instantiateItem reuses the first unbound item in the pool or
 * creates a new PhotoPageItem. It then binds the item to the position, loads the image through the
 * ImageLoader and reapplies any view state saved for that position. destroyItem detaches the view
 * and clears bound, which makes the item reusable. saveState writes the hierarchy state of each
 * bound item into savedStates by position, nested under key "c", and restoreState reads that map
 * back.
 */
package photo.gallery;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import app.viewer.PageItem;
import app.viewer.PageItemPool;
import com.stfalcon.imageviewer.loader.ImageLoader;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPagerAdapter extends PagerAdapter {

    public final Context context;
    public final ImageLoader imageLoader;
    /**
     * Passed to every newly created PhotoView through setEnabled.
     */
    public final boolean enabled;
    public final List images;

    /**
     * Maps an item type to its PageItemPool; instantiateItem only ever uses key 0.
     */
    public final SparseArray recyclerHolders;
    /**
     * Position to Bundle holding that page's saved view hierarchy under "c"; it is replaced
     * wholesale by restoreState.
     */
    public SparseArray savedStates;
    public final ArrayList liveItems;

    public PhotoPagerAdapter(Context context, List images, ImageLoader imageLoader, boolean zoomEnable) {
        super();
        this.recyclerHolders = new SparseArray();
        this.savedStates = new SparseArray();
        this.context = context;
        this.imageLoader = imageLoader;
        this.enabled = zoomEnable;
        this.images = images;
        this.liveItems = new ArrayList();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup parent, int position, Object object) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(object, "item");
        if (object instanceof PageItem) {
            // Clearing bound is what lets instantiateItem hand this item to another position
            // later; the item stays in its pool.
            parent.removeView(((PageItem) object).view);
            ((PageItem) object).bound = false;
        }
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.images.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getItemPosition(Object object) {
        Intrinsics.checkNotNullParameter(object, "item");
        // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged the ViewPager treats
        // every page as gone and instantiates them again.
        return -2;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup parent, int position) {
        Object obj;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // itemType first serves as the pool key, always 0, and is then reused as the scan index
        // starting from 0.
        int itemType = 0;
        PageItemPool poolTemp = (PageItemPool) this.recyclerHolders.get(itemType);
        if (poolTemp != null) {
            obj = poolTemp;
        } else {
            SparseArray pools = this.recyclerHolders;

            // The pool is created lazily on the first call and cached under key 0 for all later
            // calls.
            obj = new PageItemPool(this);
            pools.put(itemType, obj);
        }
        PageItemPool pool = (PageItemPool) obj;
        int size = pool.items.size();
        // Reuse the first unbound page, if any
        while (itemType < size) {
            Object candidate = pool.items.get(itemType);
            PageItem itemTemp = (PageItem) candidate;
            // Bound items are skipped. For example, with items A (bound) and B (unbound), A is
            // passed over and B is rebound to the new position and returned.
            if (itemTemp.bound) {
                ++itemType;
            } else {
                itemTemp.bound = true;
                itemTemp.position = position;
                parent.addView(itemTemp.view);
                PageItem item = itemTemp;
                PhotoPageItem photoPageItem = (PhotoPageItem) item;
                photoPageItem.position = position;
                PhotoPagerAdapter adapter = photoPageItem.adapter;
                // position must lie within 0 to getCount() - 1 for images.get to succeed.
                adapter.imageLoader.loadImage(photoPageItem.photoView, photoPageItem.adapter.images.get(position));
                // State is looked up by position, not by item, so a recycled view receives the
                // state saved for the page it now shows.
                Parcelable state = (Parcelable) this.savedStates.get(position);
                SparseArray sparseParcelableArray = null;
                if (state != null) {
                    if (state instanceof Bundle) {
                        Bundle bundle = (Bundle) state;
                        String key = "c";
                        if (bundle.containsKey(key)) {
                            sparseParcelableArray = bundle.getSparseParcelableArray(key);
                        }
                    }
                }
                // Without a saved entry the view keeps whatever state it had from its previous
                // position.
                if (sparseParcelableArray != null) {
                    itemTemp.view.restoreHierarchyState(sparseParcelableArray);
                }
                return itemTemp;
            }
        }
        // No free page left: create a new one
        PhotoPagerAdapter photoPagerAdapter = pool.adapter;
        Object newItem;
        PhotoView photoView = new PhotoView(photoPagerAdapter.context);
        photoView.setEnabled(photoPagerAdapter.enabled);
        photoView.setOnViewDragListener(new PhotoDragListener(photoView));
        newItem = new PhotoPageItem(photoPagerAdapter, photoView);
        PageItem itemTemp = (PageItem) newItem;
        // The new item is recorded in liveItems as well as the pool, but only pool.items is
        // scanned for reuse and saving.
        pool.adapter.liveItems.add(itemTemp);
        pool.items.add(itemTemp);
        // The item is bound before being returned, so a later call creates another item instead of
        // reusing this one while it is on screen.
        itemTemp.bound = true;
        itemTemp.position = position;
        parent.addView(itemTemp.view);
        PageItem item = itemTemp;
        PhotoPageItem photoPageItem = (PhotoPageItem) item;
        photoPageItem.position = position;
        PhotoPagerAdapter adapter = photoPageItem.adapter;
        adapter.imageLoader.loadImage(photoPageItem.photoView, adapter.images.get(position));
        Parcelable state = (Parcelable) this.savedStates.get(position);
        SparseArray sparseParcelableArray = null;
        if (state != null) {
            if (state instanceof Bundle) {
                Bundle bundle = (Bundle) state;
                String key = "c";
                if (bundle.containsKey(key)) {
                    sparseParcelableArray = bundle.getSparseParcelableArray(key);
                }
            }
        }
        if (sparseParcelableArray != null) {
            itemTemp.view.restoreHierarchyState(sparseParcelableArray);
        }
        return itemTemp;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "obj");
        // Pages are matched by identity of the item's view, since instantiateItem returns the
        // PageItem rather than the view.
        return object instanceof PageItem && ((PageItem) object).view == view;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        // The class loader is set before reading so the nested parcelables unmarshal with the
        // loader ViewPager supplies. A non-Bundle argument leaves savedStates unchanged.
        if (parcelable != null && (parcelable instanceof Bundle)) {
            ((Bundle) parcelable).setClassLoader(classLoader);
            SparseArray sparseParcelableArray = ((Bundle) parcelable).getSparseParcelableArray("c");
            if (sparseParcelableArray != null) {
                this.savedStates = sparseParcelableArray;
            } else {
                // A Bundle without "c" resets to an empty map, so stale states from before are
                // dropped.
                this.savedStates = new SparseArray();
            }
        }
        // The superclass restore runs in every case, including a null or non-Bundle argument.
        super.restoreState(parcelable, classLoader);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Parcelable saveState() {
        // Bound items are collected first from every pool, and their states are written in a
        // second pass.
        List boundItems = new ArrayList();
        int size = this.recyclerHolders.size();
        for (int i = 0; i < size; i++) {
            // Throws if the pool map changes size while it is being walked.
            if (size != this.recyclerHolders.size()) {
                throw new ConcurrentModificationException();
            }
            this.recyclerHolders.keyAt(i);
            Object pool = this.recyclerHolders.valueAt(i);
            Iterator it = ((PageItemPool) pool).items.iterator();
            while (it.hasNext()) {
                PageItem pageItem = (PageItem) it.next();
                if (pageItem.bound) {
                    boundItems.add(pageItem);
                }
            }
        }

        // Store the view state of every bound page under its position
        Iterator boundIterator = boundItems.iterator();
        while (boundIterator.hasNext()) {
            PageItem boundItem = (PageItem) boundIterator.next();
            // Positions not currently bound keep their earlier entries. For example, with pages 3
            // and 4 bound, entries 3 and 4 are replaced and an older entry for 1 survives.
            SparseArray savedStates = this.savedStates;
            int position = boundItem.position;
            SparseArray sparseArray = new SparseArray();
            boundItem.view.saveHierarchyState(sparseArray);
            Bundle bundle = new Bundle();
            bundle.putSparseParcelableArray("c", sparseArray);
            savedStates.put(position, bundle);
        }
        Bundle bundle2 = new Bundle();
        // The whole map is nested under "c", the same key restoreState reads.
        bundle2.putSparseParcelableArray("c", this.savedStates);
        return bundle2;
    }
}
