package filewalk;

import java.io.File;
import java.util.Iterator;

import sequences.IterableSequence;

public final class FileTreeWalk implements IterableSequence {
    public final File root;
    public final FileWalkDirection direction;
    public final int maxDepth;

    /**
     * The walk is always bottom-up with no depth limit. Children come before their directory, and
     * the root comes last.
     */
    public FileTreeWalk(File root) {
        this.root = root;
        this.direction = FileWalkDirection.BOTTOM_UP;
        this.maxDepth = Integer.MAX_VALUE;
    }

    @Override
    public final Iterator iterator() {
        return new FileTreeIterator(this);
    }
}
