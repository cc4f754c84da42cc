package unnamed;

/** The attributes of a box: its dimensions, centre with dimensions, the three lengths, its base area and volume. */
public enum BoxAttribute implements Attribute {
	DIMENSIONS, CENTER_AND_DIMS, LENGTH_U, LENGTH_V, LENGTH_W, AREAUV, VOLUME
}
