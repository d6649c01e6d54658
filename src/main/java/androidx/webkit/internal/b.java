package androidx.webkit.internal;

import android.os.LocaleList;

import java.util.Locale;

/** The app's merged locale helpers (as the code names them). */
public final class b {

    /** The first (preferred) locale of the list. */
    public static Locale i(LocaleList locales) {
        return locales.get(0);
    }
}
