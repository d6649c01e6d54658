package filewalk;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;

import collections.IteratorState;
import markers.MappedMarker;

/**
 * Lazy iterator over a FileTreeWalk. The stack holds one node per open directory, and the top node
 * supplies the next file.
 */
public final class FileTreeIterator implements Iterator, MappedMarker {
    public final FileTreeWalk walk;
    public Object nextValue;
    public IteratorState state = IteratorState.NotReady;
    public final ArrayDeque<WalkNode> stack = new ArrayDeque<>();

    public FileTreeIterator(FileTreeWalk fileTreeWalk) {
        this.walk = fileTreeWalk;
        // A root that is neither a directory nor a file starts in Done, so the iterator yields
        // nothing.
        if (this.walk.root.isDirectory()) {
            this.stack.push(directoryState(this.walk.root));
        } else {
            File root = this.walk.root;
            if (root.isFile()) {
                this.stack.push(new SingleFileNode(this.walk.root));
            } else {
                this.state = IteratorState.Done;
            }
        }
    }

    public final DirectoryNode directoryState(File file) {
        DirectoryNode bottomUpDirectoryNode;
        // Ordinal 0 gives a top-down node and 1 gives a bottom-up one. Reordering
        // FileWalkDirection changes this choice.
        switch (this.walk.direction.ordinal()) {
            case 0: {
                bottomUpDirectoryNode = new TopDownDirectoryNode(this, file);
                break;
            }
            case 1: {
                bottomUpDirectoryNode = new BottomUpDirectoryNode(this, file);
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return bottomUpDirectoryNode;
    }

    /**
     * Ordinal 0 returns true with no work, and ordinal 2 returns false. Any other state computes
     * the next file. Calling this while Failed throws.
     */
    public final boolean tryComputeNext() {
        boolean bl = true;
        boolean bl2 = this.state != IteratorState.Failed;
        if (!bl2) {
            String string = "Failed requirement.";
            throw new IllegalArgumentException(string.toString());
        }
        switch (state.ordinal()) {
            case 0: {
                return bl;
            }
            case 2: {
                break;
            }
            default: {
                WalkNode top;
                File nextFile = null;
                // The state stays Failed until the computation finishes. If a listing or next()
                // throws, later calls are then refused.
                this.state = IteratorState.Failed;
                // descend into directories until a file to emit is found or the depth limit is reached
                while ((top = this.stack.peek()) != null) {
                    WalkNode topState = top;
                    File file = topState.next();
                    if (file == null) {
                        this.stack.pop();
                        continue;
                    }
                    // The file is emitted when it is the node's own directory, is not a directory,
                    // or the depth limit is hit. With maxDepth 1 and the root node alone on the
                    // stack, a subdirectory is returned without being entered.
                    if (file.equals(topState.root) || !file.isDirectory() || this.stack.size() >= this.walk.maxDepth) {
                        nextFile = file;
                        break;
                    }
                    // A subdirectory gets its own node. That node later returns the subdirectory
                    // itself: first for top-down, last for bottom-up.
                    this.stack.push(this.directoryState(file));
                }
                if (nextFile != null) {
                    this.nextValue = nextFile;
                    this.state = IteratorState.Ready;
                } else {
                    this.state = IteratorState.Done;
                }
                if (this.state == IteratorState.Ready) {
                    return bl;
                }
                break;
            }
        }
        return false;
    }

    public final Object consumeNext() {
        if (!this.tryComputeNext()) {
            throw new NoSuchElementException();
        }
        // Back to NotReady, so the next hasNext computes a fresh value.
        this.state = IteratorState.NotReady;
        return this.nextValue;
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return tryComputeNext();
    }

    @Override
    public final Object next() {
        return consumeNext();
    }

    @Override
    public final void remove() {
        throwReadOnly();
        // throwReadOnly always throws, so this line is never reached.
        throw null;
    }
}
