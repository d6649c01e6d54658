package r2;

/** Two values held together: a time and a package, a position and its view holder, an icon and its name. */
public final class DownloadItem<A, B> {
    public final A first;
    public final B second;

    public DownloadItem(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
