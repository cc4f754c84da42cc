package unnamed;

/** How far a change request reaches: the items changed since their last modification, or all of them. */
public enum RequestMode {
	datelastmodified, globally
}
