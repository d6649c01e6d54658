package filewalk;

import java.io.File;

/**
 * Base for nodes that list a directory's children. Each subclass sets the order.
 */
public abstract class DirectoryNode extends WalkNode {
    public DirectoryNode(File rootDir) {
        super(rootDir);
    }
}
