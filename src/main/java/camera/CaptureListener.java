/*
 * Ends an intruder capture. onDoneCapturingAllPhotos passes each picture to savePhoto, which
 * writes a timestamped JPEG under the app's files directory. It then inserts a matching, unseen
 * IntruderEntity for packageName. Failures are logged per photo, so one bad photo does not stop
 * the others.
 */
package camera;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.lanvazo.lock.applockerpro.data.database.AppDb;
import com.lanvazo.lock.applockerpro.models.ApplicationKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;

import app.entity.IntruderEntity;

/**
 * Receives the photos of one intruder capture for a package and keeps each one: a JPEG file in the app's
 * files and a row of the Intruder table.
 */
public final class CaptureListener {
    public final IntruderCamera camera;
    public final String packageName;

    public CaptureListener(IntruderCamera camera, String packageName) {
        this.camera = camera;
        this.packageName = packageName;
    }

    /** All cameras are done; pictures maps camera id to JPEG bytes (empty when nothing was taken). */
    public void onDoneCapturingAllPhotos(TreeMap<String, byte[]> pictures) {
        for (Map.Entry<String, byte[]> picture : pictures.entrySet()) {
            // Every camera's picture goes to the same folder with the same prefix; camera ids only
            // order the loop and never appear in the file name.
            savePhoto(picture.getValue(), "thifs", "m");
        }
    }

    /** Writes the photo to filesDir/dirName/fileName{time}.jpg and records it in the Intruder table. */
    public void savePhoto(byte[] jpeg, String dirName, String fileName) {
        Context context = camera.context.getApplicationContext();
        // One timestamp both names the file and dates the record, so the two always match.
        long time = System.currentTimeMillis();
        try {
            File dir = new File(context.getFilesDir(), dirName);
            dir.mkdirs();
            File file = new File(dir, fileName + time + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            // A null package is stored as an empty name rather than as null.
            String pkg = packageName != null ? packageName : "";
            IntruderEntity intruder = new IntruderEntity();
            intruder.packageName = pkg;
            intruder.appName = ApplicationKt.getAppName(context, pkg);
            intruder.imagePath = file.getAbsolutePath();
            intruder.fileSize = file.length();
            intruder.date = new java.util.Date(time);
            intruder.seen = false;
            // Builds the shared database lazily when nothing has opened it yet. Main-thread
            // queries are allowed so that the insert can run on the calling thread.
            if (AppDb.instance == null) {
                AppDb.instance = Room.databaseBuilder(context, AppDb.class, "M_DB").allowMainThreadQueries().build();
            }
            AppDb.instance.getIntruderDao().insert(intruder);
        } catch (Throwable t) {
            // Any failure, including one in the database insert, is logged under the camera's tag
            // and only skips this photo.
            Log.w(camera.tag, "Failed to save the intruder photo", t);
        }
    }
}
