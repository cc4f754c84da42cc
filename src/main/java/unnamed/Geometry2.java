package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

/**
 * Conversions between the coordinates typed into forms or shown in tables and the model's
 * points and vectors (the same axes and units).
 */
public final class Geometry2 {

	private Geometry2() {
	}

	/** @return the vector typed as x, y, z */
	public static MutableVector3d vectorFromInput(double x, double y, double z) {
		return new MutableVector3d(x, y, z);
	}

	/** @return the point typed as x, y, z */
	public static MutablePoint3d pointFromInput(double x, double y, double z) {
		return new MutablePoint3d(x, y, z);
	}

	/** @return the vector x, y, z as a table shows it */
	public static MutableVector3d vectorForTable(double x, double y, double z) {
		return new MutableVector3d(x, y, z);
	}
}
