/*
 * Fills the intruder table with three rows, each backed by a small JPEG file, and opens the main
 * screen on its third page. It then checks the intruders list, the seen marks, the photo viewer,
 * and deletes from a row and from the viewer. The DAO comes from the application's Hilt component,
 * and unseenCount queries AppDb.instance directly. closeDb closes that instance and clears it
 * after each test. A row count is only valid after layOut measures and lays out the list, so tests
 * call it again after every change. confirm answers yes on the latest dialog and idles so the
 * delete and the list update finish.
 */
package app.intruders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvazo.lock.applockerpro.data.database.AppDb;
import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;
import com.lock.app.pro.applockerpro.webmob.R;
import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

/**
 * The intruders tab of the main screen over three selfies as the lock screen saves them: the list,
 * the seen marks (badge count), the viewer and the deletes from the row and from the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class IntrudersTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the database the screen uses, so the rows inserted here are the ones the tab
     * shows, and getAll sees the screen's deletes.
     */
    private IntruderDao dao;
    /**
     * Photo files in insertion order: index i belongs to the row named names[i], which the delete
     * tests rely on.
     */
    private final List<File> photos = new ArrayList<>();
    private RecyclerView list;

    @Before
    public void threeSelfies() throws Exception {
        // Cleared before the DAO is fetched, the same state closeDb leaves behind.
        AppDb.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The application is cast to Hilt's GeneratedComponentManager to reach AppComponent and
        // its database without injection.
        dao = ((AppComponent) ((GeneratedComponentManager<?>) app).generatedComponent()).appDatabase().getIntruderDao();
        String[] names = {"Mail", "Chat", "Photos"};
        for (int i = 0; i < names.length; i++) {
            File dir = new File(app.getFilesDir(), "thifs");
            dir.mkdirs();
            // Each photo is a 4 by 4 JPEG written at quality 80, so imagePath names a real file
            // and fileSize holds its real length. The delete tests check that these files
            // disappear.
            File photo = new File(dir, "m" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            photos.add(photo);
            IntruderEntity intruder = new IntruderEntity();
            intruder.packageName = "com.example." + names[i].toLowerCase();
            intruder.appName = names[i];
            intruder.imagePath = photo.getAbsolutePath();
            intruder.fileSize = photo.length();
            // Dates i * 60000 ms apart give the rows distinct times, a minute apart, in insertion
            // order.
            intruder.date = new Date(1700000000000L + i * 60000L);
            dao.insert(intruder);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Index 2 of the view pager is the intruders tab. The switch is immediate because smooth
        // scrolling is off, and the idle lets the rows load.
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.list_item);
        layOut();
    }

    @After
    public void closeDb() {
        // Closed and cleared so the next test's setup does not reuse this database.
        AppDb.instance.close();
        AppDb.instance = null;
    }

    /**
     * Exact specs of 480 by 4000 pixels make room for all three rows to be laid out and fully
     * visible, which the seen-marking test depends on.
     */
    private void layOut() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /**
     * Counts rows with isSeen 0 in SQL on AppDb.instance, so the check reads the stored column
     * rather than going through the DAO.
     */
    private int unseenCount() {
        try (Cursor cursor = AppDb.instance.query("SELECT count(*) FROM intruder where isSeen == 0", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(androidx.loader.R.id.title)).getText().toString();
    }

    /**
     * yesButton on the latest dialog answers the delete confirmation. The idle lets the delete and
     * the list refresh complete before the next assertion.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.yesButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheSavedSelfiesAndMarksTheVisibleOnesSeen() {
        // Rows appear in insertion order, Mail first and Photos last, each with the not_seen_yet
        // mark. None count as seen yet because the settle delay has not passed.
        assertEquals(3, list.getChildCount());
        assertEquals("Someone tried to open Mail", title(list.getChildAt(0)));
        assertEquals("Someone tried to open Photos", title(list.getChildAt(2)));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.not_seen_yet).getVisibility());
        assertEquals(3, unseenCount());

        // scrolling (here the first layout) settles for 200 ms: the fully visible rows are seen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // 300 ms covers the 200 ms delay with room to spare. All three rows are fully visible in
        // the 4000 pixel layout, so none stay unseen.
        assertEquals(0, unseenCount());
    }

    @Test
    public void deleteFromTheRowRemovesRowAndPhotoAndHitsTheRowClickedAfterAnEarlierDelete() {
        // Deleting Mail from its row removes its photo file and table row, and after a fresh
        // layout two rows remain.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        confirm();
        layOut();
        assertFalse(photos.get(0).exists());
        assertEquals(2, dao.getAll().size());
        assertEquals(2, list.getChildCount());

        // the row now first ("Chat") was bound at position 1: the click still deletes it
        assertEquals("Someone tried to open Chat", title(list.getChildAt(0)));
        // Photos must survive this delete: a click that used the stale position 1 would have
        // removed Photos instead of Chat.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(photos.get(1).exists());
        assertTrue(photos.get(2).exists());
        assertEquals("Photos", dao.getAll().get(0).appName);
    }

    @Test
    public void theViewerPagesWithItsOverlayAndDeletesThePageShown() {
        // A row click opens the viewer dialog on that row's photo, with an overlay title matching
        // the row title.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        TextView overlayTitle = viewer.findViewById(androidx.loader.R.id.title);
        assertEquals("Someone tried to open Mail", overlayTitle.getText().toString());

        // The overlay title's grandparent is the viewer's ImageViewerView. Moving its imagesPager
        // to page 1 must change the overlay to Chat.
        ImageViewerView<?> pages = (ImageViewerView<?>) ((View) overlayTitle.getParent()).getParent();
        pages.imagesPager.setCurrentItem(1, false);
        assertEquals("Someone tried to open Chat", overlayTitle.getText().toString());

        // Delete in the viewer acts on the page shown, Chat at index 1: it closes the viewer,
        // removes Chat's file and row, and leaves two rows in the list.
        viewer.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertFalse(viewer.isShowing());
        assertFalse(photos.get(1).exists());
        assertEquals(2, dao.getAll().size());
        layOut();
        assertEquals(2, list.getChildCount());
    }
}
