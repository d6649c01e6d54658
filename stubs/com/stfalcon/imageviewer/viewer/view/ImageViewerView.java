// Stand-in for Stfalcon ImageViewer's ImageViewerView (not served by the registry): the viewer's
// content, a background, the page pager over the images (the tree's copy of the library's pager
// adapter, photo.gallery.PhotoPagerAdapter) and the caller's overlay view on top. It tells the
// image-change listener each page it moves to. The library's open/close transitions and
// swipe-to-dismiss gesture are left out: the viewer opens and closes at once.
package com.stfalcon.imageviewer.viewer.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.common.pager.MultiTouchViewPager;
import com.stfalcon.imageviewer.viewer.builder.BuilderData;

import photo.gallery.PhotoPagerAdapter;

public final class ImageViewerView<T> extends FrameLayout {
    public final MultiTouchViewPager imagesPager;
    private final BuilderData<T> data;

    public ImageViewerView(Context context, BuilderData<T> data) {
        super(context);
        this.data = data;
        setBackgroundColor(data.backgroundColor);
        imagesPager = new MultiTouchViewPager(context);
        imagesPager.setId(View.generateViewId());
        imagesPager.setAdapter(new PhotoPagerAdapter(context, data.images, data.imageLoader, data.zoomingAllowed));
        imagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (ImageViewerView.this.data.imageChangeListener != null) {
                    ImageViewerView.this.data.imageChangeListener.onImageChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                imagesPager.isIdle = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });
        addView(imagesPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (data.overlayView != null) {
            addView(data.overlayView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imagesPager.setCurrentItem(data.startPosition, false);
    }

    public int getCurrentPosition() {
        return imagesPager.getCurrentItem();
    }

    public void setCurrentPosition(int position) {
        imagesPager.setCurrentItem(position, true);
    }

    public int getImagesCount() {
        return data.images.size();
    }
}
