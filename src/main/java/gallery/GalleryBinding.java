package gallery;

import java.util.Collection;
import java.util.Collections;

import app.network.ThemeApi;

/**
 * The app's Retrofit repository: the theme server's API, and the names of the ThemeDetail fields
 * that a theme download leaves out (the list thumbnail, which the lock screen never reads).
 */
public final class GalleryBinding {
    public final ThemeApi api;
    public final Collection<String> excluded = Collections.singletonList("thumbnail");

    public GalleryBinding(ThemeApi api) {
        this.api = api;
    }
}
