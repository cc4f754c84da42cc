package geometry2;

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
