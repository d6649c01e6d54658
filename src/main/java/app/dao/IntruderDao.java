/*
 * Stores, changes, removes and lists intruder records in the Intruder table. Insert and update
 * bind all seven columns through bindColumns, and delete binds only the id through bindId. insert
 * and delete each run in their own database transaction, while getAll reads every row through a
 * pooled query and a cursor. Dates cross the boundary as Long timestamps through Converters, and
 * the seen flag as 1 or 0.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.IntruderEntity;

import converter.Converters;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to the Intruder table, written the way Room's generated DAO is: shared statements for
 * insert, update and delete, and a cursor read for the list.
 */
public final class IntruderDao {

    public final RoomDatabase database;

    /**
     * INSERT OR ABORT: a row whose id already exists makes the insert fail rather than replace it,
     * while a null id is bound as NULL so SQLite picks a new key.
     */
    public final EntityInsertionAdapter<IntruderEntity> insertAdapter;

    // Updates every column of the row with the entity's id.
    public final EntityDeletionOrUpdateAdapter<IntruderEntity> updateAdapter;

    public final EntityDeletionOrUpdateAdapter<IntruderEntity> deleteAdapter;

    public IntruderDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<IntruderEntity>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR ABORT INTO `Intruder` (`id`,`packageName`,`appName`,`fileAddress`,`fileSize`,`time`,`isSeen`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, IntruderEntity entity) {
                bindColumns(statement, entity);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<IntruderEntity>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `Intruder` SET `id` = ?,`packageName` = ?,`appName` = ?,`fileAddress` = ?,`fileSize` = ?,`time` = ?,`isSeen` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, IntruderEntity entity) {
                bindColumns(statement, entity);
                // The entity's id is bound twice, in the SET list and again at index 8 for the
                // WHERE clause, so it picks the row and writes the same key back.
                bindId(statement, 8, entity);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<IntruderEntity>(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Intruder` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, IntruderEntity entity) {
                // A null id binds NULL, and `id` = NULL matches no row, so an entity that was
                // never inserted deletes nothing.
                bindId(statement, 1, entity);
            }
        };
    }

    // Binds the seven columns in table order, from index 1.
    private static void bindColumns(SupportSQLiteStatement statement, IntruderEntity entity) {
        // The indexes follow the placeholder order of the INSERT and UPDATE strings; reordering a
        // column here without changing both strings writes values into the wrong columns.
        bindId(statement, 1, entity);
        statement.bindString(2, entity.packageName);
        statement.bindString(3, entity.appName);
        statement.bindString(4, entity.imagePath);
        statement.bindLong(5, entity.fileSize);
        // Whatever timestamp the converter returns is bound as is; a null result stores NULL in
        // `time`.
        Long time = Converters.dateToTimestamp(entity.date);
        if (time == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, time);
        }
        // SQLite has no boolean type, so seen is stored as 1 or 0 and getAll reads any nonzero
        // value back as true.
        statement.bindLong(7, entity.seen ? 1 : 0);
    }

    /**
     * Shared by all three adapters so the null-or-long rule for the key is the same for insert,
     * the update's two bindings and delete.
     */
    private static void bindId(SupportSQLiteStatement statement, int index, IntruderEntity entity) {
        if (entity.id == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, entity.id);
        }
    }

    /**
     * If insertAdapter throws, setTransactionSuccessful is skipped and endTransaction in the
     * finally block rolls the insert back.
     */
    public void insert(IntruderEntity intruder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(intruder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The same transaction pattern as insert: the delete is committed only if handle returns
     * normally.
     */
    public void delete(IntruderEntity intruder) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(intruder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns every row, with no ORDER BY, so the list order is whatever order SQLite scans the
     * rows in; an empty table gives an empty list.
     */
    public List<IntruderEntity> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Intruder", 0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Each column index is looked up once before the loop; a missing column throws before
            // any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            int fileAddressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileAddress");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int isSeenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isSeen");
            // The cursor's row count is used as the list's starting capacity, so the list does not
            // grow while rows are added.
            List<IntruderEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                IntruderEntity intruder = new IntruderEntity();
                // isNull is checked first so that a NULL id stays null instead of being read as a
                // number.
                intruder.id = cursor.isNull(idIndex) ? null : cursor.getLong(idIndex);
                intruder.packageName = cursor.getString(packageNameIndex);
                intruder.appName = cursor.getString(appNameIndex);
                intruder.imagePath = cursor.getString(fileAddressIndex);
                intruder.fileSize = cursor.getLong(fileSizeIndex);
                // A NULL time reaches the converter as null rather than as 0.
                intruder.date = Converters.fromTimestamp(cursor.isNull(timeIndex) ? null : cursor.getLong(timeIndex));
                intruder.seen = cursor.getInt(isSeenIndex) != 0;
                result.add(intruder);
            }
            return result;
        } finally {
            // The cursor is closed and the query handed back to Room's pool in finally, so both
            // happen even when a column lookup throws.
            cursor.close();
            query.release();
        }
    }
}
