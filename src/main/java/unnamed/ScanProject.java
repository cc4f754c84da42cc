package unnamed;

public class ScanProject {

	private final String root;

	public ScanProject(String root) {
		this.root = root;
	}

	public String getRoot() {
		return root;
	}

	public void close(boolean save, boolean quiet) {
		Session2 session = Session2.getInstance();
		if (session != null)
			session.unregister(this);
	}
}
