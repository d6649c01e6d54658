package filewalk;

import java.io.File;

public final class TopDownDirectoryNode extends DirectoryNode {
    public boolean rootVisited;
    public final FileTreeIterator walk;

    public TopDownDirectoryNode(FileTreeIterator topDownTreeIterator, File rootDir) {
        super(rootDir);
        this.walk = topDownTreeIterator;
    }

    public File[] children;
    public int childIndex;

    @Override
    public File next() {
        // the directory itself is emitted before any of its children
        if (!this.rootVisited) {
            this.rootVisited = true;
            return root;
        }
        // Once every listed child has been returned, the node ends without listing again.
        File[] fs = children;
        if (fs != null) {
            if (childIndex >= fs.length) {
                return null;
            }
        }
        // Listing happens only after the directory itself was emitted. A null or empty listing
        // ends the node.
        if (children == null) {
            children = root.listFiles();
            File[] fs2 = children;
            if (fs2 == null) {
                return null;
            }
            if (fs2.length == 0) {
                return null;
            }
        }
        File[] fs3 = children;
        int i = childIndex;
        childIndex = i + 1;
        return fs3[i];
    }
}
