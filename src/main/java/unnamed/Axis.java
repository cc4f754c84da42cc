package unnamed;

import geometry2.Matrix;

/**
 * An axis convention of coordinates (a profile of a file's or a configuration's axes): the rotation
 * that takes its coordinates into the scene's, whose up axis is Z.
 */
public class Axis {

	/** Z up: the scene's own axes. */
	public static final Axis Z_UP = new Axis("Z", 0);

	/** Y up: a quarter turn about X takes its Y axis to the scene's Z. */
	public static final Axis Y_UP = new Axis("Y", Math.PI / 2);

	private final String name;
	private final Matrix toScene = new Matrix();

	protected Axis(String name, double angleAboutX) {
		this.name = name;
		toScene.rotX(angleAboutX);
	}

	/** @return the rotation from this axis convention's coordinates to the scene's */
	public Matrix toScene() {
		return new Matrix(toScene);
	}

	@Override
	public String toString() {
		return name;
	}
}
