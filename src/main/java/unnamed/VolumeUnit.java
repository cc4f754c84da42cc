package unnamed;

public enum VolumeUnit implements Unit {
	METRE3(1.0), PIVOT(1.0);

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
