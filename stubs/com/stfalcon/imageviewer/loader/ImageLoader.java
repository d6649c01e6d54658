// Stand-in for Stfalcon ImageViewer's ImageLoader (not served by the registry): puts one image
// of the viewer's list into the page's ImageView.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
