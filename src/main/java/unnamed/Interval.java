package unnamed;

import java.util.Objects;

public class Interval {

	private final double low;
	private final double high;

	public Interval(double low, double high) {
		this.low = low;
		this.high = high;
	}

	public Interval(Interval other) {
		this(other.low, other.high);
	}

	public double getLow() {
		return low;
	}

	public double getHigh() {
		return high;
	}

	public double getStart() {
		return low;
	}

	public double getWidth() {
		return high - low;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Interval other && Double.compare(low, other.low) == 0 && Double.compare(high, other.high) == 0;
	}

	@Override
	public int hashCode() {
		return Objects.hash(low, high);
	}
}
