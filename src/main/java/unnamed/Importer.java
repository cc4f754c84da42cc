package unnamed;

import java.nio.file.Path;

import geometry2.Matrix;

public final class Importer {

	private Importer() {
	}

	public static Matrix computeTransform(FileReport report, Path file, Axis axis, double unitFactor, Config config) {
		Matrix scale = new Matrix();
		scale.set(unitFactor);
		Matrix result = new Matrix();
		result.mul((axis != null ? axis : report.getType()).toScene(), scale);
		return result;
	}
}
