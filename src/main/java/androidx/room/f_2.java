package androidx.room;

/**
 * When a is 0 the string goes to E; any other value sends it to C.
 */
public final class f_2 implements Runnable {
    public final int a;
    public final QueryInterceptorDatabase b;
    public final String c;

    public f_2(QueryInterceptorDatabase queryInterceptorDatabase, String str, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
        this.c = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.E(this.b, this.c);
                break;
            default:
                QueryInterceptorDatabase.C(this.b, this.c);
                break;
        }
    }
}
