package unnamed;

public enum SurfaceUnit implements Unit {
	METRE2(1.0, "m\u00b2");

	private final double factor;
	private final String symbol;

	SurfaceUnit(double factor, String symbol) {
		this.factor = factor;
		this.symbol = symbol;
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
		return symbol;
	}
}
