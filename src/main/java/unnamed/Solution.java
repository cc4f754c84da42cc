package unnamed;

public class Solution {

	private final double[] values;

	public Solution(double[] values) {
		this.values = values;
	}

	public double[] getValues() {
		return values;
	}
}
