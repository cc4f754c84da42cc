package unnamed;

public enum BoxAttribute implements Attribute {
	DIMENSIONS, CENTER_AND_DIMS, LENGTH_U, LENGTH_V, LENGTH_W, AREAUV, VOLUME
}
