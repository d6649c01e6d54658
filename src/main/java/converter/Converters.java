/*
 * Room type converters between a Date and its epoch-millisecond Long. Each passes null through as
 * null, so nullable date columns round-trip.
 */
package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/** Stores dates as epoch milliseconds. */
public final class Converters {

    private Converters() {
    }

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
