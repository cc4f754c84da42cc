package unnamed;

public class DataDirectory {
	private final FileNode root = new FileNode();
	private boolean active;
	private DirectoryHandler handler;

	public FileNode getRoot() {
		return root;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return active;
	}

	public void setHandler(DirectoryHandler handler) {
		this.handler = handler;
	}
}
