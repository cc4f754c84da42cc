package geometry2;

/**
 * A point of an integer sample grid: its x (key) and y (value), an optional z, and whether it
 * was interpolated from neighbouring samples rather than measured.
 */
public class GridPoint {

	public int x;

	public int y;

	public int z;

	public boolean interpolated;

	public GridPoint(int x, int y, boolean interpolated) {
		this.x = x;
		this.y = y;
		this.interpolated = interpolated;
	}
}
