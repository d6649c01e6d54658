/*
 * Serves as both the image loader and the page-change listener for the image viewer, with
 * behaviour chosen by kind. Kinds 9 and 11 load through Glide, and every other kind leaves the
 * page empty.
 */
package app.viewer;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.entity.IntruderEntity;
import java.io.File;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

/**
 * The app's image-viewer callbacks, one per kind. Kind 9 loads a theme preview (its URL) into the
 * viewer's page; kind 10 is the theme preview's page-change listener, which has nothing to update; kind 11 loads
 * an intruder's photo (its file) into the viewer's page.
 */
public final class ViewerImageLoader implements ImageLoader<Object>, OnImageChangeListener {
    private final int kind;

    public ViewerImageLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public void loadImage(ImageView imageView, Object image) {
        switch (kind) {
            case 9:
                // Kind 9 expects a String URL; any other type throws ClassCastException.
                Glide.with(imageView).load((String) image).into(imageView);
                break;
            case 11:
                // Kind 11 expects an IntruderEntity and loads the stored file at its imagePath
                // rather than a URL.
                Glide.with(imageView).load(new File(((IntruderEntity) image).imagePath)).into(imageView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onImageChange(int position) {
    }
}
