package unnamed;

import java.util.Locale;

/** A value with its unit, as an attribute had it before a change or as a setting shows it. */
public class ScaleOperation<U> extends Quantity<U> {

	public ScaleOperation(U unit, double value) {
		super(value, unit);
	}

	/** The value with at most the digits after the separator (default locale) and the unit's symbol. */
	public String format(int digits) {
		return format(digits, Locale.getDefault());
	}

	/** The value with its unit (as a step's magnitude). */
	public ScaleOperation<U> getMagnitude() {
		return this;
	}

	/** The value as a field shows it: at most five digits after the separator (default locale), no unit. */
	public String toDisplayString() {
		return NumberFormatter.format(doubleValue(), 5, 0, Locale.getDefault());
	}

	/** The same value in another unit of its category. */
	@Override
	public <V> ScaleOperation<V> convertTo(V other) {
		return new ScaleOperation<>(other, super.convertTo(other).doubleValue());
	}
}
