/*
 * Tests the storage clean-up screen against one intruder photo and one cache file created before
 * each test. The @Before method resets AppDb.instance and takes the intruder DAO from the
 * application's generated Hilt component. It then writes a 2048-byte photo with a matching row and
 * a 4096-byte cache file, and starts the activity by the manifest's manageSpaceActivityName.
 * clickAndConfirm() presses a button, presses yes in the newest dialog and drains the main looper
 * before the asserts. @After closes the shared database and clears it.
 */
package com.lanvazo.lock.applockerpro.ui.activitys.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;

import com.lanvazo.lock.applockerpro.data.database.AppDb;
import com.lock.app.pro.applockerpro.webmob.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dao.IntruderDao;
import app.di.AppComponent;
import app.entity.IntruderEntity;
import dagger.hilt.internal.GeneratedComponentManager;

/** The storage clean-up screen, started by its intent as the system's "manage space" button does. */
@RunWith(RobolectricTestRunner.class)
public class CacheActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private IntruderDao dao;
    private File photo;
    private CacheActivity activity;

    @Before
    public void aPhotoAndACacheFile() throws Exception {
        // AppDb.instance is static and closeDb() closes it after each test, so it is nulled here
        // before the DAO is fetched.
        AppDb.instance = null;
        dao = ((AppComponent) ((GeneratedComponentManager<?>) app).generatedComponent()).appDatabase().getIntruderDao();
        // The photo lives under files/thifs. Its length, 2048, is what the row records as
        // fileSize.
        photo = write(new File(app.getFilesDir(), "thifs/m1.jpg"), 2048);
        IntruderEntity intruder = new IntruderEntity();
        intruder.packageName = "com.example.mail";
        intruder.appName = "Mail";
        intruder.imagePath = photo.getAbsolutePath();
        intruder.fileSize = photo.length();
        intruder.date = new Date();
        dao.insert(intruder);
        write(new File(app.getCacheDir(), "image_cache/a.bin"), 4096);
        // The class name comes from the application info, so the test opens whatever activity the
        // manifest names for managing space, with an intent that has no extras.
        activity = Robolectric.buildActivity(CacheActivity.class,
                new Intent().setClassName(app, app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).manageSpaceActivityName))
                .setup().get();
    }

    @After
    public void closeDb() {
        AppDb.instance.close();
        AppDb.instance = null;
    }

    /**
     * Creates any missing parent folders, fills the file with size zero bytes and returns it for
     * later checks.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private void clickAndConfirm(View button) {
        button.performClick();
        // Nothing is deleted until the yes button of the dialog opened by the press is clicked.
        // Idling afterwards runs whatever was queued on the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletesAllIntruderPhotosAndTheirRows() {
        // The status counts the single row inserted in setup.
        assertTrue(activity.binding.statusText.getText().toString().startsWith("Intruder photos: 1 ("));
        assertEquals(View.VISIBLE, activity.binding.actionButton.getVisibility());

        clickAndConfirm(activity.binding.actionButton);
        assertFalse(photo.exists());
        // Both the file and its row are gone. With no photos left, the action button and the
        // status text are hidden.
        assertEquals(0, dao.getAll().size());
        assertEquals(View.GONE, activity.binding.actionButton.getVisibility());
        assertEquals(View.GONE, activity.binding.statusText.getVisibility());
    }

    @Test
    public void clearsTheCacheFolderAndShowsItsNewSize() {
        // The zero-size text is built with the same string and formatter, and is checked to differ
        // first so the later match cannot come from the starting state.
        String empty = app.getString(R.string.cache_size, Formatter.formatShortFileSize(app, 0));
        assertFalse(empty.contentEquals(activity.binding.detailText.getText()));
        clickAndConfirm(activity.binding.clearCacheButton);
        assertFalse(new File(app.getCacheDir(), "image_cache/a.bin").exists());
        assertEquals(empty, activity.binding.detailText.getText().toString());
        // Clearing the cache leaves the photo in the files folder alone.
        assertTrue(photo.exists());
    }
}
