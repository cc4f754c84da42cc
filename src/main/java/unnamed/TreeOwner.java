package unnamed;

public interface TreeOwner {
	FileNode getRoot();
}
