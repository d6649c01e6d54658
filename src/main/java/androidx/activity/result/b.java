package androidx.activity.result;

/** The app's merged string helpers (as the code names them). */
public final class b {

    /** a followed by b. */
    public static String C(String a, String b) {
        return a + b;
    }
}
