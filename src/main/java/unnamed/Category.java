package unnamed;

/** The origin category of a file or element of the application. */
public enum Category {
	NULL, Subscriptions, ImportedFiles, RecycleBin, AutoloadFiles, DacElements, ConnectedImports,
	ValidationProcess, PlanningImports, TagElements, ViewportObjects;

	/** The category's code: its ordinal. */
	public int getCode() {
		return ordinal();
	}
}
