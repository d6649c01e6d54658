/*
 * Round-trips one intruder record through a Room database. It then marks the record seen through
 * the gallery view model, to show that path writes back to the same table. The database is closed
 * in finally, so a failed assertion does not leave it open for later tests.
 */
package com.lanvazo.lock.applockerpro.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import app.dao.IntruderDao;
import app.entity.IntruderEntity;
import app.repository.IntruderRepository;

import com.lanvazo.lock.applockerpro.ui.gallery.IntrudersListViewModel;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDbTest {

    @Test
    public void storesAnIntruderAndMarksItSeen() {
        // allowMainThreadQueries lets the test call the DAO directly; without it, Room throws on
        // queries run from the main thread.
        AppDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb.class, "M_DB")
                .allowMainThreadQueries().build();
        try {
            IntruderDao dao = db.getIntruderDao();
            IntruderEntity intruder = new IntruderEntity();
            intruder.packageName = "com.example.mail";
            intruder.appName = "Mail";
            intruder.imagePath = "/data/intruders/1.jpg";
            intruder.fileSize = 2048;
            intruder.date = new Date(1700000000000L);
            dao.insert(intruder);

            List<IntruderEntity> stored = dao.getAll();
            assertEquals(1, stored.size());
            IntruderEntity read = stored.get(0);
            assertNotNull(read.id);
            assertEquals("com.example.mail", read.packageName);
            assertEquals("Mail", read.appName);
            assertEquals("/data/intruders/1.jpg", read.imagePath);
            assertEquals(2048, read.fileSize);
            assertEquals(1700000000000L, read.date.getTime());
            // A new row starts unseen, which is the state the view model call below changes.
            assertFalse(read.seen);

            // the intruder list marks a row seen through its view model
            new IntrudersListViewModel(new IntruderRepository(dao)).saveIntruder(read);
            // Reading again from the DAO confirms that saveIntruder persisted the change, not just
            // altered the in-memory object.
            assertTrue(dao.getAll().get(0).seen);
        } finally {
            db.close();
        }
    }
}
