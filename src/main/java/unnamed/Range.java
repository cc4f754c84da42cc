package unnamed;

public class Range {

	private final int start;
	private final int end;

	public Range() {
		this(0, Integer.MAX_VALUE);
	}

	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public boolean contains(int value) {
		return value >= start && value <= end;
	}

	public boolean overlaps(Range other) {
		return start <= other.end && other.start <= end;
	}
}
