// Stand-in for Stfalcon ImageViewer's StfalconImageViewer and its Builder (not served by the
// registry): a full-screen pager over a list of images with an optional overlay view. The
// Builder's settings are its BuilderData, kept in the field config, which the app sets directly.
package com.stfalcon.imageviewer;

import android.content.Context;

import com.stfalcon.imageviewer.loader.ImageLoader;
import com.stfalcon.imageviewer.viewer.builder.BuilderData;
import com.stfalcon.imageviewer.viewer.dialog.ImageViewerDialog;

import java.util.List;

public final class StfalconImageViewer<T> {
    public final ImageViewerDialog<T> dialog;

    public StfalconImageViewer(Context context, BuilderData<T> data) {
        this.dialog = new ImageViewerDialog<>(context, data);
    }

    public void show() {
        dialog.show();
    }

    /** Closes the viewer. */
    public void close() {
        dialog.dismiss();
    }

    /** Closes the viewer; the library's animated close is the same here. */
    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public int currentPosition() {
        return dialog.viewerView.getCurrentPosition();
    }

    public void setCurrentPosition(int position) {
        dialog.viewerView.setCurrentPosition(position);
    }

    public int imagesCount() {
        return dialog.viewerView.getImagesCount();
    }

    public static final class Builder<T> {
        public final Context context;
        public final BuilderData<T> config;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.config = new BuilderData<>(images, imageLoader);
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(context, config);
        }

        /** Builds the viewer and shows it. */
        public StfalconImageViewer<T> show() {
            StfalconImageViewer<T> viewer = build();
            viewer.show();
            return viewer;
        }
    }
}
