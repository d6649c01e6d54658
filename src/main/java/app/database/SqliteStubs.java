package app.database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.bumptech.glide.c_2;

/**
 * Static fallbacks for SupportSQLiteDatabase: executing SQL here is unsupported and always throws,
 * and the support check always answers false.
 */
public abstract class SqliteStubs {

    /**
     * Always throws UnsupportedOperationException. The db and args parameters are never read.
     */
    public static void executeSql(SupportSQLiteDatabase db, String sql, Object[] args) {
        c_2.m(sql, "sql");
        throw new UnsupportedOperationException();
    }

    /**
     * Always reports that no transaction is active, whatever db is.
     */
    public static boolean isTransactionActive(SupportSQLiteDatabase db) {
        return false;
    }
}
