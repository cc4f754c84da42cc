package unnamed;

public enum LocationField implements PropertyKind {
	LOC_ID, LOC_STATUS
}
