package unnamed;

public enum Category {
	NULL, Subscriptions, ImportedFiles, RecycleBin, AutoloadFiles, DacElements, ConnectedImports,
	ValidationProcess, PlanningImports, TagElements, ViewportObjects;

	public int getCode() {
		return ordinal();
	}

	public String getName() {
		return name();
	}

	public String getDescription() {
		return name();
	}
}
