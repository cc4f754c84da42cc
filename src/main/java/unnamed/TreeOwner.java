package unnamed;

/**
 * Owns a tree of project elements and gives its snapshot for a tree view.
 */
public interface TreeOwner {
	FileNode getRoot();
}
