package unnamed;

/** The system of units that values are shown in. */
public enum UnitSystem {
	METRIC
}
