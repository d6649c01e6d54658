package app.applist;

/**
 * Immutable wrapper holding one search query string.
 */
public final class QueryHolder {
    public final String text;

    public QueryHolder(String text) {
        com.bumptech.glide.c_2.m(text, "text");
        this.text = text;
    }
}
