package unnamed;

public enum AreaUnit implements Unit {
	METRE2(1.0), PIVOT(1.0);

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
