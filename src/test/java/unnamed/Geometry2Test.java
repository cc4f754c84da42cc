package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

class Geometry2Test {

	/** The transform of a transform dialog: Y-up coordinates in millimetres scaled to metres, turned to Z up and moved. */
	@Test
	void createTransformTurnsScalesAndMoves() {
		double mm = LengthUnit.parse("1 mm");
		Matrix m = Geometry2.createTransform(false, new MutablePoint3d(), new MutableVector3d(10, 0, 0), new MutableVector3d(),
				new MutableVector3d(mm, mm, mm), new Credentials(), Axis.Z_UP, Axis.Y_UP);
		MutablePoint3d p = new MutablePoint3d(0, 2000, 0);
		m.transform(p);
		assertEquals(10, p.x, 1e-9);
		assertEquals(0, p.y, 1e-9);
		assertEquals(2, p.z, 1e-9);
	}
}
