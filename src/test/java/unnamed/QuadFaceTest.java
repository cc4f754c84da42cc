package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;
import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;

class QuadFaceTest {

	/** A 2 x 1 face on the world frame, fitted to the frame moved to (5, 0, 0). */
	private static QuadFace fittedFace() {
		QuadFace face = new QuadFace(null, new Credentials());
		face.pixelSize = new PropertyMap();
		face.baseFrame = new Frame2();
		face.width = 2;
		face.height = 1;
		face.applyProperties(null);
		Frame2 frame = new Frame2();
		frame.setOrigin(new MutablePoint3d(5, 0, 0));
		face.fitToFrame(frame, 0, 0);
		return face;
	}

	@Test
	void aFaceWithNoHeightIsPlacedOnItsEdge() {
		QuadFace face = new QuadFace(null, new Credentials());
		face.pixelSize = new PropertyMap();
		face.baseFrame = new Frame2();
		face.width = 2;
		face.height = 0;
		face.applyProperties(null);
		face.fitToFrame(new Frame2(), 0, 0);
		assertEquals(1.0, face.getCenter().x, 1e-6);
	}

	@Test
	void stateReadBackIsWrittenAgain() throws Exception {
		ByteArrayOutputStream given = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(given);
		out.writeInt(3);
		out.writeBoolean(false);
		QuadFace face = new QuadFace(null, new Credentials());
		assertTrue(face.readState(new DataInputStream(new ByteArrayInputStream(given.toByteArray())), null, ""));
		assertTrue(face.getInfoLines().get(0).endsWith("3"));
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		face.writeState(new ExportSettings().setOutput(new DataOutputStream(written)));
		assertArrayEquals(given.toByteArray(), written.toByteArray());
	}

	@Test
	void fittedFaceShowsItsCentreAndSize() {
		QuadFace face = fittedFace();
		Map<Attribute, String> values = face.getPropertyValues();
		Map<Attribute, String> expected = new java.util.HashMap<>();
		ModelExporter.putFormatted(PositionKey.CENTER_X, 6.0, expected);
		ModelExporter.putFormatted(PositionKey.CENTER_Y, 0.5, expected);
		ModelExporter.putFormatted(FrameKey.DIR_Z_Z, 1.0, expected);
		for (Attribute key : expected.keySet())
			assertEquals(expected.get(key), values.get(key));
		assertEquals(1.0, face.distanceTo(4, 0, 0), 1e-6);
	}

	@Test
	void pickingFindsTheCornerAndTheEdgeUnderThePixel() throws Exception {
		QuadFace face = fittedFace();
		Model3D model = new Model3D(new AppContext2(), Mode.AUTOMATIC, false, null);
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(model);
		frame.setSize(400, 300);
		frame.setVisible(true);
		ScreenComponent view = model.getCaptureComponent();
		org.jogamp.vecmath.Point2d c2 = view.toScreen(new MutablePoint3d(face.getVertex(2)));
		for (int i = 0; i < 100 && !Double.isFinite(c2.x); i++, c2 = view.toScreen(new MutablePoint3d(face.getVertex(2))))
			Thread.sleep(100);
		org.jogamp.vecmath.Point2d c3 = view.toScreen(new MutablePoint3d(face.getVertex(3)));
		assertEquals(2, face.pickVertex((int) Math.round(c2.x), (int) Math.round(c2.y), view, null, 3));
		assertEquals(2, face.pickEdge((int) Math.round((c2.x + c3.x) / 2), (int) Math.round((c2.y + c3.y) / 2), view, null, 3));
		frame.dispose();
	}

	@Test
	void transformMovesTheSavedCorners() {
		QuadFace face = fittedFace();
		PropertyMap saved = face.saveState();
		geometry2.Matrix shift = new geometry2.Matrix();
		shift.setIdentity();
		shift.setTranslation(new org.jogamp.vecmath.Vector3d(0, 0, 2));
		face.applyTransform(new ChangeListener2() {
			@Override
			public void onChange(ChangeEvent2 event) {
			}

			@Override
			public Object get(String key) {
				return saved.get(key);
			}
		}, shift);
		assertEquals(2.0, face.getVertex(0).z, 1e-6);
		assertEquals(6.0, face.getCenter().x, 1e-6);
	}

	@Test
	void sceneHoldsTheFaceItsOutlineAndItsBase() {
		BranchGroup group = new BranchGroup();
		fittedFace().addGeometry(group, null, null);
		assertEquals(1 + 4 + 4, group.numChildren());
	}
}
