package androidx.room;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Passes the query and program to D when a is 0. Every other value of a runs c, so no code is
 * rejected.
 */
public final class d implements Runnable {
    public final int a;
    public final QueryInterceptorDatabase b;
    public final SupportSQLiteQuery c;
    public final QueryInterceptorProgram d;

    public d(QueryInterceptorDatabase queryInterceptorDatabase, SupportSQLiteQuery supportSQLiteQuery, QueryInterceptorProgram queryInterceptorProgram, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
        this.c = supportSQLiteQuery;
        this.d = queryInterceptorProgram;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.D(this.b, this.c, this.d);
                break;
            default:
                QueryInterceptorDatabase.c(this.b, this.c, this.d);
                break;
        }
    }
}
