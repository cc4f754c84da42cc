package unnamed;

/** What a quantity measures. */
public enum UnitCategory {
	ANGLE, LENGTH, SURFACE, TIME, VOLUME
}
