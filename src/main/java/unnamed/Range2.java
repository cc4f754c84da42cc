package unnamed;

public class Range2 {

	public double start;
	public double end;

	@Override
	public String toString() {
		return start + " " + end;
	}
}
