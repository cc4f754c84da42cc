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

	/** In a plan view the scene holds the curve's two outlines as line strips (no handles without a guard state). */
	@Test
	void planViewSceneHoldsOutlinesAndHandle() {
		CurveObject curve = new CurveObject(null, new Credentials());
		curve.baseFrame = new Frame2();
		curve.shapeFrame = new Frame2();
		curve.rebuildGeometry();
		ScreenComponent view = new ScreenComponent(org.jogamp.java3d.utils.universe.SimpleUniverse.getPreferredConfiguration());
		org.jogamp.java3d.utils.universe.SimpleUniverse universe = new org.jogamp.java3d.utils.universe.SimpleUniverse(view);
		try {
			view.getView().setProjectionPolicy(org.jogamp.java3d.View.PARALLEL_PROJECTION);
			org.jogamp.java3d.BranchGroup group = new org.jogamp.java3d.BranchGroup();
			curve.addGeometry(group, view, null);
			assertEquals(2, group.numChildren());
			assertTrue(((org.jogamp.java3d.Shape3D) group.getChild(1)).getGeometry() instanceof org.jogamp.java3d.LineStripArray);
		} finally {
			universe.cleanup();
		}
	}
}
