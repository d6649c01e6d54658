/*
 * Caches ad files in a private folder and tracks them in a database table keyed by ad id and file
 * type. Writing a file and then recording its path are two steps: the row is saved only after the
 * bytes are written. Lookups return a path only when the recorded file still exists, so rows for
 * deleted files are skipped rather than returned. Deleting rows of the Filess table first reads
 * them to remove their files, then deletes the rows.
 */
package com.cylanex.manager;

import android.content.Context;
import android.os.Environment;

import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.db.annotation.Column;
import com.cylanex.manager.db.annotation.IsId;
import com.cylanex.manager.services.AdvStatics;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.KeepMe;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The files of ads (picture, installation file, attached file) in the SDK's cache folder, each
 * recorded in table Filess under the ad's id and the file type (0 picture, 1 installation file,
 * 2 attached file: JAdvertise.getUrlByType).
 */
public class FileManager {

    /** Table of the cached ad files. */
    public static class Filess implements KeepMe {
        /**
         * Together with type it forms the key, so one ad keeps at most one row per file type.
         */
        @Column @IsId
        public long id;

        @Column @IsId
        public int type;

        @Column
        public String path;
    }

    /** The cache folder, ending with a separator. */
    public static String getcatchPath(Context context) {
        // The folder lives under the app's private files directory and is created on each call if
        // missing; whether mkdirs succeeds is not checked.
        File dir = new File(context.getFilesDir(), ".catch");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getFile(JAdvertise ad, Context context) {
        // Type 0, the picture.
        return getFile(ad, context, 0);
    }

    /** Path of the ad's cached file of that type, or null when there is none on disk. */
    public static String getFile(JAdvertise ad, Context context, int type) {
        try {
            // Any failure, such as a missing table, is swallowed and ends in null, the same result
            // as having no file.
            ArrayList<Filess> rows = DbInspector.select("select * from Filess where id=? and type=?",
                    new String[]{ad.getId() + "", type + ""}, Filess.class, context);
            for (Filess row : rows)
                if (row.path != null && new File(row.path).exists())
                    return row.path;
        } catch (Throwable t) {
        }
        return null;
    }

    /** Records the file at path as the ad's file of that type. */
    public static void saveToFile(JAdvertise ad, String path, Context context, int type) {
        Filess row = new Filess();
        row.id = ad.getId();
        row.type = type;
        row.path = path;
        DbInspector.save(context, row, true);
    }

    /** Writes data as fileName in the cache folder and records it; the path, or null on failure. */
    public static String saveToFile(JAdvertise ad, String fileName, Context context, byte[] data, int type) {
        // The id and type prefix keeps files of different ads or types with the same name apart:
        // ad 42, type 1, "app.apk" becomes "42_1_app.apk".
        File file = new File(getcatchPath(context) + ad.getId() + "_" + type + "_" + fileName);
        // On a write failure the method returns before a row is recorded, so no row points to the
        // file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (Throwable t) {
            return null;
        }
        saveToFile(ad, file.getAbsolutePath(), context, type);
        return file.getAbsolutePath();
    }

    /**
     * Copies a cached file to shared storage (for example an installation file that the package
     * installer must read); the copy's path, or the original path when copying fails.
     */
    public static String copyToSdcard(String path) {
        try {
            File src = new File(path);
            // The copy goes to the public Download folder of external storage, keeping the cached
            // file's name.
            File dir = new File(Environment.getExternalStorageDirectory(), "Download");
            dir.mkdirs();
            File dst = new File(dir, src.getName());
            AdvStatics.copyFile(src, dst);
            return dst.getAbsolutePath();
        } catch (Throwable t) {
            // On any failure the caller still gets a usable path, the private original.
            return path;
        }
    }

    /** Deletes table rows; for Filess rows their files go too. The number of rows deleted. */
    public static int Delete(Class<?> table, String where, String[] args, Context context) {
        // Files are removed before the rows because their paths are only known from the rows;
        // where is placed into the SQL as written and args fill its placeholders.
        if (table == Filess.class) {
            try {
                ArrayList<Filess> rows = DbInspector.select("select * from Filess where " + where, args, Filess.class, context);
                for (Filess row : rows)
                    if (row.path != null)
                        new File(row.path).delete();
            } catch (Throwable t) {
            }
        }
        // Rows are deleted even when reading them or deleting their files failed.
        return DbInspector.Delete(table, where, args, context);
    }
}
