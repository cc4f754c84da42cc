package geom;

public class Position2 {

	public double x;
	public double y;

	public Position2(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
