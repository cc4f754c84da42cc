package unnamed;

/** A unit of measure: its category and how many SI units (metre, square metre, radian, ...) one of it is. */
public interface Unit {

	UnitCategory category();

	/** SI units in one of this unit. */
	double factor();

	String symbol();
}
