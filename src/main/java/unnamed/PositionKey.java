package unnamed;

public enum PositionKey implements Attribute {
	CENTER_X, CENTER_Y, CENTER_Z
}
