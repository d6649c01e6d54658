package filewalk;

import java.io.File;

public final class BottomUpDirectoryNode extends DirectoryNode {
    public boolean rootVisited;
    public final FileTreeIterator walk;

    public BottomUpDirectoryNode(FileTreeIterator bottomUpTreeIterator, File rootDir) {
        super(rootDir);
        this.walk = bottomUpTreeIterator;
    }

    public File[] children;
    public int childIndex;
    public boolean listingFailed;

    @Override
    public File next() {
        // Children are listed once, lazily. A null listing is remembered, so the directory is then
        // emitted alone.
        if (!listingFailed && children == null) {
            File[] f = root.listFiles();
            children = f;
            if (f == null) {
                listingFailed = true;
            }
        }
        if (children != null) {
            File[] fs = children;
            if (childIndex < fs.length) {
                File[] fs2 = children;
                int i = childIndex;
                childIndex = i + 1;
                return fs2[i];
            }
        }
        // the directory itself is emitted after all of its children
        if (!rootVisited) {
            rootVisited = true;
            return root;
        }
        // After the directory itself, null tells the iterator to pop this node.
        return null;
    }
}
