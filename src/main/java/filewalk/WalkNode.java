package filewalk;

import java.io.File;

/**
 * One level of a file walk. next() returns the next File, or null once this level is used up.
 */
public abstract class WalkNode {
    public final File root;

    public abstract File next();

    public WalkNode(File root) {
        this.root = root;
    }
}
