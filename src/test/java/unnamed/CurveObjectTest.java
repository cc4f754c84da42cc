package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

import org.junit.jupiter.api.Test;

class CurveObjectTest {

	@Test
	void curveIsBuiltAndItsFrameWrittenAndReadBack() throws Exception {
		CurveObject curve = new CurveObject(null, new Credentials());
		curve.baseFrame = new Frame2();
		curve.shapeFrame = new Frame2();
		curve.shapeFrame.setOrigin(new MutablePoint3d(1, 2, 3));
		curve.rebuildGeometry();
		assertEquals(CurveObject.SEGMENTS + 1, curve.getLineVertices().size());
		Point33 onCircle = curve.getLineVertices().get(0);
		assertEquals(CurveObject.RADIUS, Math.hypot(onCircle.x - 1, onCircle.y - 2), 1e-6);
		assertEquals(3.0, Double.parseDouble(curve.getPropertyValues().get(PositionKey.CENTER_Z).replace(',', '.')), 1e-9);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		curve.writeState(new ExportSettings().setOutput(new DataOutputStream(bytes)));
		CurveObject read = new CurveObject(null, new Credentials());
		assertTrue(read.readState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), null, null));
		assertEquals(new Point33(1, 2, 3), read.getCenter());
	}

	@Test
	void aRayPicksTheEndHandleOnItsSphere() {
		CurveObject curve = new CurveObject(null, new Credentials());
		curve.baseFrame = new Frame2();
		curve.shapeFrame = new Frame2();
		curve.shapeFrame.setOrigin(new MutablePoint3d(1, 2, 3));
		curve.rebuildGeometry();
		MutableVertex hit = curve.intersect(new MutablePoint3d(1, 2, 10), new MutableVector3d(0, 0, -1));
		assertEquals(3 + CurveObject.RADIUS, hit.getPosition().z, 1e-6);
		assertNull(curve.intersect(new MutablePoint3d(2, 2, 10), new MutableVector3d(0, 0, -1)));
	}
}
