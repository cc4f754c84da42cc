package unnamed;

/** Units of length. */
public enum LengthUnit implements Unit {
	METRE(1.0, "m"),
	DECIMETER(0.1, "dm"),
	CENTIMETER(0.01, "cm"),
	MILLIMETRE(0.001, "mm");

	private final double factor;
	private final String symbol;

	LengthUnit(double factor, String symbol) {
		this.factor = factor;
		this.symbol = symbol;
	}

	@Override
	public UnitCategory category() {
		return UnitCategory.LENGTH;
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
