/*
 * Exposes the fixed text "Gallery" as LiveData; the field's LiveData type hides MutableLiveData's
 * setters from callers.
 */
package gallerymodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/** The gallery page's state: the text it shows. */
public final class GalleryViewModel extends androidx.lifecycle.ViewModel {
    public final LiveData<String> text = new MutableLiveData<>("Gallery");
}
