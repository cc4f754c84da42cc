package unnamed;

/** Units of length. */
public enum LengthUnit implements Unit {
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

	/** Metres in one unit. */
	public double getFactor() {
		return factor;
	}

	/** The unit of the name or symbol (any case), or null. */
	public static LengthUnit parse(String text) {
		for (LengthUnit u : values())
			if (u.name().equalsIgnoreCase(text.strip()) || u.symbol.equalsIgnoreCase(text.strip()))
				return u;
		return null;
	}

	/** The unit that lengths are shown in. */
	public static LengthUnit current() {
		return current;
	}

	/** A regular expression that finds this unit's symbol written after a number. */
	public String pattern() {
		return "(?<=\\d)\\s*" + java.util.regex.Pattern.quote(symbol) + "\\b";
	}
}
