package unnamed;

import geometry2.Matrix;

public class Axis {

	public static final Axis Z_UP = new Axis("Z", 0);

	public static final Axis Y_UP = new Axis("Y", Math.PI / 2);

	private final String name;
	private final Matrix toScene = new Matrix();

	protected Axis(String name, double angleAboutX) {
		this.name = name;
		toScene.rotX(angleAboutX);
	}

	public Matrix toScene() {
		return new Matrix(toScene);
	}

	@Override
	public String toString() {
		return name;
	}
}
