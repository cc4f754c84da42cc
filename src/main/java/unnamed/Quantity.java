package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Quantity<U> {

	private final double value;
	private final U unit;

	public Quantity(double value, U unit) {
		this.value = value;
		this.unit = unit;
	}

	public double getValue() {
		return value;
	}

	public U getUnit() {
		return unit;
	}

	public UnitCategory getCategory() {
		return unit instanceof Unit u ? u.category() : UnitCategory.TIME;
	}

	private static double factorOf(Object unit) {
		if (unit instanceof Unit u)
			return u.factor();
		return ((TimeUnit) unit).toNanos(1) / 1e9;
	}

	private static String symbolOf(Object unit) {
		if (unit instanceof Unit u)
			return u.symbol();
		return unit == TimeUnit.SECONDS ? "s" : unit.toString().toLowerCase(Locale.ROOT);
	}

	public <V> Quantity<V> convertTo(V other) {
		return new Quantity<>(value * factorOf(unit) / factorOf(other), other);
	}

	public String format(int digits, Locale locale) {
		return NumberFormatter.format(value, digits, 0, locale) + " " + symbolOf(unit);
	}

	@Override
	public String toString() {
		return format(5, Locale.ROOT);
	}

	public double doubleValue() {
		return value;
	}

	public float floatValue() {
		return (float) value;
	}
}
