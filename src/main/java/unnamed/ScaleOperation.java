package unnamed;

import java.util.Locale;

public class ScaleOperation<U> extends Quantity<U> {

	public ScaleOperation(U unit, double value) {
		super(value, unit);
	}

	public String format(int digits) {
		return format(digits, Locale.getDefault());
	}

	public ScaleOperation<U> getMagnitude() {
		return this;
	}

	public String toDisplayString() {
		return NumberFormatter.format(doubleValue(), 5, 0, Locale.getDefault());
	}

	@Override
	public <V> ScaleOperation<V> convertTo(V other) {
		return new ScaleOperation<>(other, super.convertTo(other).doubleValue());
	}
}
