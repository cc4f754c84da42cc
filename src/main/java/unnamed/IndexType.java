package unnamed;

public enum IndexType {
	SPATIALINDEX
}
