package unnamed;

import java.nio.file.Path;

import geometry2.Matrix;

/** Works out how an imported file's model is placed in the scene. */
public final class Importer {

	private Importer() {
	}

	/**
	 * The transform from the file's coordinates to the scene's: its lengths scaled to metres, then
	 * turned from its axis convention (the format's own when none is chosen) to the scene's.
	 *
	 * @param unitFactor metres in one of the file's units
	 */
	public static Matrix computeTransform(FileReport report, Path file, Axis axis, double unitFactor, Config config) {
		Matrix scale = new Matrix();
		scale.set(unitFactor);
		Matrix result = new Matrix();
		result.mul((axis != null ? axis : report.getType()).toScene(), scale);
		return result;
	}
}
