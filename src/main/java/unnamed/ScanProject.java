package unnamed;

/**
 * A scan project: the root folder that a scan dialog's scans are published under. It is open
 * while the current session holds it ({@link Session2#openProject}).
 */
public class ScanProject {

	private final String root;

	public ScanProject(String root) {
		this.root = root;
	}

	/** @return the root folder of the project */
	public String getRoot() {
		return root;
	}

	/**
	 * Closes the project: the current session lets it go.
	 *
	 * @param save unused: a scan project keeps nothing unsaved
	 * @param quiet unused: closing asks nothing
	 */
	public void close(boolean save, boolean quiet) {
		Session2 session = Session2.getInstance();
		if (session != null)
			session.unregister(this);
	}
}
