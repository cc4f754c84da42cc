package unnamed;

public enum AngleUnit implements Unit, UnitSymbol {
	RADIAN(1.0, "rad"),
	DEGREE(Math.PI / 180.0, "\u00b0");

	private final double factor;
	private final String symbol;

	AngleUnit(double factor, String symbol) {
		this.factor = factor;
		this.symbol = symbol;
	}

	public static AngleUnit getPreferred() {
		return DEGREE;
	}

	@Override
	public UnitCategory category() {
		return UnitCategory.ANGLE;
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
