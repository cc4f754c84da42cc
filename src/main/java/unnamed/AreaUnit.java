package unnamed;

/**
 * Units of area. The scene keeps lengths in metres, so its own unit (PIVOT, the one conversions
 * go through) is the square metre.
 */
public enum AreaUnit implements Unit {
	METRE2(1.0), PIVOT(1.0);

	/** Square metres in one unit. */
	public final double factor;

	AreaUnit(double factor) {
		this.factor = factor;
	}

	@Override
	public UnitCategory category() {
		return UnitCategory.SURFACE;
	}

	@Override
	public double factor() {
		return factor;
	}

	@Override
	public String symbol() {
		return "m\u00b2";
	}
}
