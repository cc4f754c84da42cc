package unnamed;

/** A value with its unit, as an attribute had it before a change. */
public class ScaleOperation<U> {

	public final U unit;
	public final double value;

	public ScaleOperation(U unit, double value) {
		this.unit = unit;
		this.value = value;
	}

	@Override
	public String toString() {
		return value + " " + unit;
	}
}
