package unnamed;

/** The origin category of a file or element of the application. */
public enum Category {
	NULL, Subscriptions, ImportedFiles, RecycleBin, AutoloadFiles, DacElements, ConnectedImports,
	ValidationProcess, PlanningImports, TagElements, ViewportObjects;

	/** The category's code: its ordinal. */
	public int getCode() {
		return ordinal();
	}

	/** The category's name: its constant's name. */
	public String getName() {
		return name();
	}

	/** The category's description: its constant's name. */
	public String getDescription() {
		return name();
	}
}
