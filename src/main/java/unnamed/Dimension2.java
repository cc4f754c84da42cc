package unnamed;

public class Dimension2 {

	public final double width;
	public final double height;

	public Dimension2(double width, double height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + " x " + height;
	}
}
