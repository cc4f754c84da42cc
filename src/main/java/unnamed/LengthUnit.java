package unnamed;

public enum LengthUnit implements Unit, UnitSymbol {
	METRE(1.0, "m"),
	DECIMETER(0.1, "dm"),
	CENTIMETER(0.01, "cm"),
	MILLIMETRE(0.001, "mm");

	private static LengthUnit current = METRE;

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

	public double getFactor() {
		return factor;
	}

	public static Double parse(String text) {
		String t = text.strip();
		LengthUnit unit = null;
		for (LengthUnit u : values())
			if (t.toLowerCase(java.util.Locale.ROOT).endsWith(u.symbol)
					&& (unit == null || u.symbol.length() > unit.symbol.length()))
				unit = u;
		double factor = unit == null ? 1 : unit.factor;
		if (unit != null)
			t = t.substring(0, t.length() - unit.symbol.length()).strip();
		try {
			return Double.parseDouble(t) * factor;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static LengthUnit current() {
		return current;
	}

	public String pattern() {
		return "(?<=\\d)\\s*" + java.util.regex.Pattern.quote(symbol) + "\\b";
	}
}
