/*
 * Wraps one query string in a final field; null is rejected with an exception.
 */
package app.applist;

import kotlin.jvm.internal.Intrinsics;

public final class QueryHolder {
    public final String text;

    public QueryHolder(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }
}
