/*
 * Decodes ad pictures from disk in two passes: the first reads only the size, the second decodes
 * at a power-of-two reduction chosen from that size.
 */
package com.cylanex.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes the SDK's cached ad pictures, scaled down so that a large file stays small in memory. */
public class imagefactory {

    /** Longest side, in pixels, a decoded ad picture keeps at least. */
    public static final int MAX_SIDE = 512;

    /** The picture at path, sampled down by a power of two; null when path is null or unreadable. */
    public static Bitmap decodeSampledBitmapFormsdcard(String path) {
        if (path == null)
            return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves while both sides would stay at least 512: 2000x1500 gives sample 2, since a
        // further halving to 500x375 would go below; for an unreadable file the sizes are not
        // positive and sample stays 1.
        while (options.outWidth / (sample * 2) >= MAX_SIDE && options.outHeight / (sample * 2) >= MAX_SIDE)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
