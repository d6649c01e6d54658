/*
 * Reads all sizes in refresh, which the constructor runs once, and publishes them with setValue
 * into three LiveData fields. The photo size is the sum of each stored intruder's image file
 * length; the cache size walks the whole cache folder.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.cache;

import android.app.Application;
import android.text.format.Formatter;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lock.app.pro.applockerpro.webmob.R;

import java.io.File;
import java.util.List;

import app.entity.IntruderEntity;
import app.repository.IntruderRepository;

/**
 * The storage clean-up screen's data: the stored intruder photos (their count, and a text with
 * the count and their size on disk) and the size of the cache folder. refresh() reads them again.
 */
public final class CacheViewModel extends AndroidViewModel {
    public final IntruderRepository repository;
    public final MutableLiveData<String> photosText = new MutableLiveData<>();
    public final MutableLiveData<Integer> photosCount = new MutableLiveData<>();
    public final MutableLiveData<String> cacheText = new MutableLiveData<>();

    public CacheViewModel(IntruderRepository repository, Application application) {
        super(application);
        this.repository = repository;
        refresh();
    }

    public final void refresh() {
        Application app = getApplication();
        List<IntruderEntity> intruders = repository.getAll();
        long photosSize = 0;
        for (IntruderEntity intruder : intruders) {
            // A missing image file has length 0 and adds nothing; for example files of 1500 and
            // 2500 bytes give a total of 4000.
            photosSize += new File(intruder.imagePath).length();
        }
        // setValue must run on the main thread, so refresh may only be called from it.
        photosText.setValue(app.getString(R.string.cache_intruder_photos, intruders.size(),
                Formatter.formatShortFileSize(app, photosSize)));
        photosCount.setValue(intruders.size());
        cacheText.setValue(app.getString(R.string.cache_size,
                Formatter.formatShortFileSize(app, sizeOf(app.getCacheDir()))));
    }

    /** The size of a file, or of all files under a folder. */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, whose own length is then
        // used; an empty folder gives an empty array and so a size of 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
