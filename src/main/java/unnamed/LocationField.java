package unnamed;

/** The location properties of an image: its id and its location state. */
public enum LocationField implements PropertyKind {
	LOC_ID, LOC_STATUS
}
