// Stand-in for the NinePatchChunk library's NinePatchChunk (not served by the registry): turns a
// bitmap decoded from a raw .9.png (the 1-pixel border marks the stretch areas on the top and left
// edges and the content padding on the bottom and right edges, in opaque black) into a
// NinePatchDrawable. A bitmap that already carries a compiled nine-patch chunk keeps it; a bitmap
// without a valid border is stretched as a whole.
package com.cylanex.ninepatch;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class NinePatchChunk {

    // Res_png_9patch colour hint meaning "not a single colour, draw the pixels".
    private static final int NO_COLOR = 0x00000001;
    private static final int MARK = 0xFF000000;

    private NinePatchChunk() {
    }

    /**
     * Builds a nine-patch drawable from bitmap. srcName is only the drawable's name (may be null).
     *
     * @throws IllegalArgumentException if bitmap is null
     */
    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        if (bitmap == null) throw new IllegalArgumentException("bitmap is null");
        Resources res = context != null ? context.getResources() : null;

        byte[] compiled = bitmap.getNinePatchChunk();
        if (compiled != null && NinePatch.isNinePatchChunk(compiled)) {
            return new NinePatchDrawable(res, bitmap, compiled, readPadding(compiled), srcName);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w >= 3 && h >= 3 && hasNinePatchBorder(bitmap)) {
            int innerW = w - 2;
            int innerH = h - 2;
            List<Integer> xDivs = marks(bitmap, true, 0, innerW);
            List<Integer> yDivs = marks(bitmap, false, 0, innerH);
            List<Integer> xPad = marks(bitmap, true, h - 1, innerW);
            List<Integer> yPad = marks(bitmap, false, w - 1, innerH);
            if (xDivs.isEmpty()) { xDivs.add(0); xDivs.add(innerW); }
            if (yDivs.isEmpty()) { yDivs.add(0); yDivs.add(innerH); }
            // Without padding marks the content area is the stretch area's extent.
            Rect padding = new Rect(
                    xPad.isEmpty() ? xDivs.get(0) : xPad.get(0),
                    yPad.isEmpty() ? yDivs.get(0) : yPad.get(0),
                    innerW - (xPad.isEmpty() ? xDivs.get(xDivs.size() - 1) : xPad.get(xPad.size() - 1)),
                    innerH - (yPad.isEmpty() ? yDivs.get(yDivs.size() - 1) : yPad.get(yPad.size() - 1)));
            Bitmap inner = Bitmap.createBitmap(bitmap, 1, 1, innerW, innerH);
            byte[] chunk = buildChunk(xDivs, yDivs, padding, innerW, innerH);
            return new NinePatchDrawable(res, inner, chunk, padding, srcName);
        }

        // Not a nine-patch: stretch the whole image.
        List<Integer> xDivs = new ArrayList<>();
        xDivs.add(0);
        xDivs.add(w);
        List<Integer> yDivs = new ArrayList<>();
        yDivs.add(0);
        yDivs.add(h);
        Rect padding = new Rect();
        return new NinePatchDrawable(res, bitmap, buildChunk(xDivs, yDivs, padding, w, h), padding, srcName);
    }

    /** True when every border pixel (corners aside) is transparent, black or red (optical bounds). */
    private static boolean hasNinePatchBorder(Bitmap b) {
        int w = b.getWidth();
        int h = b.getHeight();
        boolean anyMark = false;
        for (int x = 1; x < w - 1; x++) {
            for (int y : new int[]{0, h - 1}) {
                int p = b.getPixel(x, y);
                if (!borderPixel(p)) return false;
                if (y == 0 && p == MARK) anyMark = true;
            }
        }
        for (int y = 1; y < h - 1; y++) {
            for (int x : new int[]{0, w - 1}) {
                int p = b.getPixel(x, y);
                if (!borderPixel(p)) return false;
                if (x == 0 && p == MARK) anyMark = true;
            }
        }
        return anyMark;
    }

    private static boolean borderPixel(int p) {
        return (p >>> 24) == 0 || p == MARK || p == 0xFFFF0000;
    }

    /**
     * The black runs along one border line, as start/end pairs in inner-image coordinates.
     * horizontal: the row at fixed (0 = top, h-1 = bottom); otherwise the column at fixed.
     */
    private static List<Integer> marks(Bitmap b, boolean horizontal, int fixed, int length) {
        List<Integer> divs = new ArrayList<>();
        boolean inRun = false;
        for (int i = 0; i < length; i++) {
            int p = horizontal ? b.getPixel(i + 1, fixed) : b.getPixel(fixed, i + 1);
            boolean mark = p == MARK;
            if (mark && !inRun) {
                divs.add(i);
                inRun = true;
            } else if (!mark && inRun) {
                divs.add(i);
                inRun = false;
            }
        }
        if (inRun) divs.add(length);
        return divs;
    }

    /** Number of distinct segments [0, size] is cut into by divs. */
    private static int segments(List<Integer> divs, int size) {
        int count = 0;
        int prev = 0;
        for (int d : divs) {
            if (d > prev) count++;
            prev = Math.max(prev, d);
        }
        if (size > prev) count++;
        return Math.max(count, 1);
    }

    /** Serialises a Res_png_9patch chunk (native byte order, as the framework reads it). */
    private static byte[] buildChunk(List<Integer> xDivs, List<Integer> yDivs, Rect padding, int w, int h) {
        int numColors = segments(xDivs, w) * segments(yDivs, h);
        int size = 32 + 4 * (xDivs.size() + yDivs.size() + numColors);
        ByteBuffer buf = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        buf.put((byte) 1);                 // wasDeserialized
        buf.put((byte) xDivs.size());      // numXDivs
        buf.put((byte) yDivs.size());      // numYDivs
        buf.put((byte) numColors);         // numColors
        buf.putInt(0);                     // xDivsOffset (recomputed by the framework)
        buf.putInt(0);                     // yDivsOffset
        buf.putInt(padding.left);
        buf.putInt(padding.right);
        buf.putInt(padding.top);
        buf.putInt(padding.bottom);
        buf.putInt(0);                     // colorsOffset
        for (int d : xDivs) buf.putInt(d);
        for (int d : yDivs) buf.putInt(d);
        for (int i = 0; i < numColors; i++) buf.putInt(NO_COLOR);
        return buf.array();
    }

    /** The padding stored in a serialised chunk. */
    private static Rect readPadding(byte[] chunk) {
        if (chunk.length < 32) return new Rect();
        ByteBuffer buf = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        int left = buf.getInt(12);
        int right = buf.getInt(16);
        int top = buf.getInt(20);
        int bottom = buf.getInt(24);
        return new Rect(left, top, right, bottom);
    }
}
