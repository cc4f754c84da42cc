package unnamed;

/**
 * Units of volume. The scene keeps lengths in metres, so its own unit (PIVOT, the one conversions
 * go through) is the cubic metre.
 */
public enum VolumeUnit implements Unit {
	METRE3(1.0), PIVOT(1.0);

	/** Cubic metres in one unit. */
	public final double factor;

	VolumeUnit(double factor) {
		this.factor = factor;
	}

	@Override
	public UnitCategory category() {
		return UnitCategory.VOLUME;
	}

	@Override
	public double factor() {
		return factor;
	}

	@Override
	public String symbol() {
		return "m\u00b3";
	}
}
