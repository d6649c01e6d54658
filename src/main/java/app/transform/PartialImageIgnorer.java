package app.transform;

import android.graphics.ImageDecoder;

/**
 * Tells ImageDecoder to bail out on partially-decoded streams instead of showing a half-rendered
 * picture.
 */
public final class PartialImageIgnorer implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException throwable) {
        // Returning false makes ImageDecoder throw the DecodeException instead of returning a
        // partly decoded image.
        return false;
    }
}
