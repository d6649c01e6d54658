/*
 * One row of the Intruder table, which IntruderDao fills and reads column by column. The fields'
 * names differ from their column names in three places: imagePath, date and seen.
 */
package app.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One intruder selfie: the app that was being unlocked, the photo file and when it was taken.
 * seen turns true once the row has been shown in the intruder list.
 */
@Entity(tableName = "Intruder")
public class IntruderEntity {

    // Null until the row is inserted; the database then assigns it.
    @PrimaryKey(autoGenerate = true)
    public Long id;

    @NonNull
    public String packageName;

    @NonNull
    public String appName;

    @ColumnInfo(name = "fileAddress")
    @NonNull
    public String imagePath;

    /**
     * The size of the photo file as a long; IntruderDao binds and reads it unchanged in the
     * `fileSize` column.
     */
    public long fileSize;

    /**
     * IntruderDao stores this as a Long timestamp through Converters; IntruderPageListener calls
     * getTime on it, so a null date would fail there.
     */
    @ColumnInfo(name = "time")
    @NonNull
    public Date date;

    /**
     * Stored as 1 or 0, and read back as true for any nonzero value.
     */
    @ColumnInfo(name = "isSeen")
    public boolean seen;
}
