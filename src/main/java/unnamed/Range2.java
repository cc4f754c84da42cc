package unnamed;

/** A span of values from start to end (both 0 when new). */
public class Range2 {

	public double start;
	public double end;

	@Override
	public String toString() {
		return start + " " + end;
	}
}
