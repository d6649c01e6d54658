/*
 * Pairs the theme server's ThemeApi with a fixed list of field names. Collections.singletonList
 * makes that list immutable, so no caller can add or remove an exclusion.
 */
package app.network;

import java.util.Collection;
import java.util.Collections;

/**
 * The app's Retrofit repository: the theme server's API, and the names of the ThemeDetail fields
 * that a theme download leaves out (the list thumbnail, which the lock screen never reads).
 */
public final class ThemeRepository {
    public final ThemeApi api;
    public final Collection<String> excluded = Collections.singletonList("thumbnail");

    public ThemeRepository(ThemeApi api) {
        this.api = api;
    }
}
