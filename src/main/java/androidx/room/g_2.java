package androidx.room;

/**
 * Selects a QueryInterceptorStatement static by a. Codes 0 to 3 are fixed, and any other value
 * runs c.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final QueryInterceptorStatement b;

    public g_2(QueryInterceptorStatement queryInterceptorStatement, int i) {
        this.a = i;
        this.b = queryInterceptorStatement;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorStatement.f(this.b);
                break;
            case 1:
                QueryInterceptorStatement.d(this.b);
                break;
            case 2:
                QueryInterceptorStatement.g(this.b);
                break;
            case 3:
                QueryInterceptorStatement.i(this.b);
                break;
            default:
                QueryInterceptorStatement.c(this.b);
                break;
        }
    }
}
