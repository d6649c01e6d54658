// Stand-in for Stfalcon ImageViewer's BuilderData (not served by the registry): the settings a
// StfalconImageViewer.Builder collects; the app sets them as fields.
package com.stfalcon.imageviewer.viewer.builder;

import android.graphics.Color;
import android.view.View;

import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public final class BuilderData<T> {
    public final List<T> images;
    public final ImageLoader<T> imageLoader;
    public int backgroundColor = Color.BLACK;
    public int startPosition;
    public OnImageChangeListener imageChangeListener;
    public View overlayView;
    public boolean swipeToDismissAllowed = true;
    public boolean zoomingAllowed = true;

    public BuilderData(List<T> images, ImageLoader<T> imageLoader) {
        this.images = images;
        this.imageLoader = imageLoader;
    }
}
