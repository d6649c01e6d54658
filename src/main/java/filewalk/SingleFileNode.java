package filewalk;

import java.io.File;

/**
 * Node for a root that is a plain file. It yields that file once, then null.
 */
public final class SingleFileNode extends WalkNode {
    public boolean visited;

    public SingleFileNode(File rootFile) {
        super(rootFile);
    }

    @Override
    public File next() {
        if (this.visited) {
            return null;
        }
        this.visited = true;
        return root;
    }
}
