package unnamed;

public enum UnitCategory {
	ANGLE, LENGTH, SURFACE, TIME, VOLUME
}
