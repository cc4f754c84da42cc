package unnamed;

/** The result of a fit: its values (for a sphere: centre x, y, z and radius). */
public class Solution {

	private final double[] values;

	public Solution(double[] values) {
		this.values = values;
	}

	public double[] getValues() {
		return values;
	}
}
