package unnamed;

/** The kind of index a data store keeps. */
public enum IndexType {
	SPATIALINDEX
}
