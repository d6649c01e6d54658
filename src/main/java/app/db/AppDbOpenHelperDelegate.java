/*
 * Defines and checks the on-disk schema of a Room database at version 1 that holds a single
 * Intruder table. Room calls createAllTables on a new file, dropAllTables on a destructive
 * migration, the on* hooks around creation, opening and migration, and onValidateSchema to compare
 * the live table with the expected one. Every hook works through the AppDb_Impl given at
 * construction, reading its callback lists and handing it the opened database.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanvazo.lock.applockerpro.data.database.AppDb_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppDbOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final AppDb_Impl appDb;

    public AppDbOpenHelperDelegate(AppDb_Impl appDb) {
        super(1);
        this.appDb = appDb;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // id is the only nullable column and it auto-increments; IF NOT EXISTS lets this run on a
        // file that already has the table without error.
        supportSQLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS `Intruder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `fileAddress` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `time` INTEGER NOT NULL, `isSeen` INTEGER NOT NULL)");
        supportSQLiteDatabase.execSQL(
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps exactly one row, so running creation again
        // overwrites the stored identity hash instead of adding a second.
        supportSQLiteDatabase.execSQL(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38b3809123b8a50ba45c1a3a9ae71130')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL(
                "DROP TABLE IF EXISTS `Intruder`");
        // After the drop, each callback registered on appDb gets onDestructiveMigration in list
        // order; a null list skips notification.
        AppDb_Impl appDb_Impl = this.appDb;
        List list = AppDb_Impl.getCallbacks(appDb_Impl);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List list = AppDb_Impl.getCallbacksOnCreate(this.appDb);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The database is handed to appDb and its invalidation tracker is set up before any onOpen
        // callback runs, so the callbacks see both in place.
        AppDb_Impl.setDatabase(this.appDb, supportSQLiteDatabase);
        AppDb_Impl.initInvalidationTracker(this.appDb, supportSQLiteDatabase);
        List list = AppDb_Impl.getCallbacksOnOpen(this.appDb);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes any FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Each Column gives a name, a type, a not-null flag and a primary-key position: id is
        // nullable at position 1, and the rest are NOT NULL with 0, outside the key.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(7);
        columns.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        columns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        columns.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
        columns.put("fileAddress", new TableInfo.Column("fileAddress", "TEXT", true, 0, null, 1));
        columns.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
        columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        columns.put("isSeen", new TableInfo.Column("isSeen", "INTEGER", true, 0, null, 1));
        // Empty foreign-key and index sets mean that an Intruder table which has gained any index
        // or foreign key no longer matches.
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        // expected is the shape this schema needs; found is what the file holds.
        TableInfo expected = new TableInfo("Intruder", columns, foreignKeys, indices);
        TableInfo found = TableInfo.read(supportSQLiteDatabase, "Intruder");
        // Any difference, such as a missing isSeen column or fileSize stored as TEXT, yields an
        // invalid result whose message prints both shapes.
        if (!expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(false, "Intruder(com.lanvazo.lock.applockerpro.data.database.tables.intruders.Intruder).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
