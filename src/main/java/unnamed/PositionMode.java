package unnamed;

public enum PositionMode {
	POSITION3, PATH, STRING_LOG, LENGTH, ANGLE
}
