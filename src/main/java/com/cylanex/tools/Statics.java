package com.cylanex.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import com.cylanex.manager.FileManager;
import com.cylanex.ninepatch.NinePatchChunk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import com.lock.app.pro.applockerpro.webmob.R;

/**
 * Process-wide cache of UI assets. Each getter builds its asset on the first call and returns the
 * cached instance after that.
 */
public class Statics {

    public final static String FONTNAME = "b.ttf";
    static Typeface bNaskh;
    static Drawable tabNotselected;
    static Drawable tabselected;
    static Drawable ribbon;
    private static HashMap<Integer, NinePatchDrawable> bg = new HashMap<>();
    static HashMap<Integer, Drawable> bclose = new HashMap<>();

    public static Typeface getDroidNaskh(Context c) {
        int fail = 0;
        // Tries the bundled asset font first, then a copy under the cache path. A copy that fails
        // to load is deleted and rebuilt. After two such failures the method gives up and returns
        // null.
        do {
            if (bNaskh == null) {
                try {
                    bNaskh = Typeface.createFromAsset(c.getAssets(), FONTNAME);
                } catch (Throwable ignored) {
                }
            }
            if (bNaskh == null) {
                // Fall back to copying the bundled font into the cache directory
                String catchP = FileManager.getcatchPath(c) + FONTNAME;
                File f = new File(catchP);
                // An existing copy is reused without rewriting. Only a failed load deletes it, so
                // the next pass writes it again.
                if (!f.exists()) {
                    try (FileOutputStream fn = new FileOutputStream(f);
                         InputStream is = Statics.class.getClassLoader().getResourceAsStream("resources/" + FONTNAME)) {
                        long temp;
                        byte[] by = new byte[1000];
                        while ((temp = is.read(by)) > 0) {
                            fn.write(by, 0, (int) temp);
                        }
                        fn.flush();
                    } catch (Throwable ignored) {
                    }
                }
                // If no file exists even after the copy attempt, stop retrying and return null.
                if (f.exists()) {
                    try {
                        bNaskh = Typeface.createFromFile(f);
                    } catch (Exception e) {
                        fail++;
                        f.delete();
                    }
                } else {
                    break;
                }
            }
        }
        while (bNaskh == null && fail < 2);

        return bNaskh;
    }

    /**
     * Prefers an app drawable named ng_robbin. getIdentifier returns 0 when it is absent, which
     * selects the nine-patch on the classpath. A failure leaves ribbon null, so the next call
     * tries again.
     */
    public static Drawable getRobbin(Context c) {
        if (ribbon == null)
            try {
                int i = c.getResources().getIdentifier("ng_robbin", "drawable", c.getPackageName());
                if (i == 0)
                    ribbon = NinePatchChunk.create9PatchDrawable(c, BitmapFactory.decodeStream(
                            Statics.class.getClassLoader().getResourceAsStream("resources/robbin.9.png")), null);
                else
                    ribbon = c.getDrawable(i);
            } catch (Throwable ignored) {
            }
        return ribbon;
    }

    /**
     * Same lookup order as getRobbin: the app drawable ng_tabnotselected first, then the classpath
     * image.
     */
    public static Drawable getTabNotselected(Context c) {
        if (tabNotselected == null)
            try {
                int i = c.getResources().getIdentifier("ng_tabnotselected", "drawable", c.getPackageName());
                if (i == 0)
                    tabNotselected = NinePatchChunk.create9PatchDrawable(c, BitmapFactory.decodeStream(
                            Statics.class.getClassLoader().getResourceAsStream("resources/tabnotselected.9.png")), null);
                else
                    tabNotselected = c.getDrawable(i);
            } catch (Throwable ignored) {
            }
        return tabNotselected;
    }

    /**
     * Same lookup order as getRobbin, using ng_tabselected.
     */
    public static Drawable getTabselected(Context c) {
        if (tabselected == null)
            try {
                int i = c.getResources().getIdentifier("ng_tabselected", "drawable", c.getPackageName());
                if (i == 0)
                    tabselected = NinePatchChunk.create9PatchDrawable(c, BitmapFactory.decodeStream(
                            Statics.class.getClassLoader().getResourceAsStream("resources/tabselected.9.png")), null);
                else
                    tabselected = c.getDrawable(i);
            } catch (Throwable ignored) {
            }
        return tabselected;
    }

    /**
     * width is only the cache key. Every entry is built from the same gray_bg image.
     */
    public static Drawable getbg(Context c, int width) {
        synchronized (bg) {
            try {
                // An existing entry is kept as is.
                if (bg.containsKey(width)) ;
                else {
                    int i = c.getResources().getIdentifier("gray_bg", "drawable", c.getPackageName());
                    if (i == 0) {
                        Bitmap b = BitmapFactory.decodeStream(Statics.class.getClassLoader().getResourceAsStream("resources/gray_bg.9.png"));
                        NinePatchDrawable np = NinePatchChunk.create9PatchDrawable(c, b, null);
                        bg.put(width, np);
                    } else {
                        // The cast requires the app's gray_bg to be a nine-patch. Otherwise the
                        // exception is swallowed and no entry is stored.
                        NinePatchDrawable np =(NinePatchDrawable) c.getDrawable(i);
                        bg.put(width, np);
                    }
                }
            } catch (Throwable ignored) {
            }
            bg.notifyAll();
        }
        try {
            // Read under the lock, as it is written. Returns null when building failed.
            synchronized (bg) {
                return bg.get(width);
            }
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * The first matching state wins, so pressed is added before focused. The empty state set
     * matches everything, so it must be added last.
     */
    public static Drawable getbtnClose(int width, Context c) {
        synchronized (bclose) {
            try {
                if (bclose.containsKey(width)) ;
                else {

                    int p = R.drawable.btnclosep;
                    int d = R.drawable.btnclosed;

                    StateListDrawable drawable = new StateListDrawable();

                    // Only d decides the source. p is used from app resources whenever d is
                    // nonzero.
                    if (d != 0) {
                        drawable.addState(new int[]{android.R.attr.state_pressed}, c.getDrawable(p));
                        Drawable dd = c.getDrawable(d);
                        drawable.addState(new int[]{android.R.attr.state_focused}, dd);
                        drawable.addState(new int[]{}, dd);
                    } else {
                        drawable.addState(new int[]{android.R.attr.state_pressed}, Drawable.createFromStream(Statics.class.getClassLoader().getResourceAsStream("resources/btnclosep.png"), "btnclosep"));
                        Drawable dd = Drawable.createFromStream(Statics.class.getClassLoader().getResourceAsStream("resources/btnclosed.png"), "btnclosed");
                        drawable.addState(new int[]{android.R.attr.state_focused}, dd);
                        drawable.addState(new int[]{}, dd);
                    }
                    bclose.put(width, drawable);

                }
            } catch (Throwable ignored) {
            }
            bclose.notifyAll();
        }
        try {
            synchronized (bclose) {
                return bclose.get(width);
            }
        } catch (Throwable th) {
            return null;
        }
    }

}
