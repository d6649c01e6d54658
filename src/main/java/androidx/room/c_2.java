package androidx.room;

/**
 * Runs one QueryInterceptorDatabase static chosen by a. Codes 0 to 4 map to fixed targets, and any
 * other value runs d.
 */
public final class c_2 implements Runnable {
    public final int a;
    public final QueryInterceptorDatabase b;

    public c_2(QueryInterceptorDatabase queryInterceptorDatabase, int i) {
        this.a = i;
        this.b = queryInterceptorDatabase;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.F(this.b);
                break;
            case 1:
                QueryInterceptorDatabase.u(this.b);
                break;
            case 2:
                QueryInterceptorDatabase.i(this.b);
                break;
            case 3:
                QueryInterceptorDatabase.f(this.b);
                break;
            case 4:
                QueryInterceptorDatabase.l(this.b);
                break;
            default:
                QueryInterceptorDatabase.d(this.b);
                break;
        }
    }
}
