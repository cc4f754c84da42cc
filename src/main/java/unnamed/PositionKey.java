package unnamed;

/** The attributes of a scene object's centre: its three coordinates. */
public enum PositionKey implements Attribute {
	CENTER_X, CENTER_Y, CENTER_Z
}
