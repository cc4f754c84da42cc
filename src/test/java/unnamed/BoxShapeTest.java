package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import geometry2.Material2;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

import org.junit.jupiter.api.Test;

class BoxShapeTest {

	@Test
	void areaAndVolumeOfABox() {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setSize(2, 3, 4, true);
		assertEquals(52.0, box.getSurfaceArea(), 1e-6);
		assertEquals(24.0, box.getVolume(), 1e-6);
	}

	@Test
	void binaryWriteAndReadKeepTheLengths() throws Exception {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setSize(2, 3, 4, true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		box.writeTo(new ExportSettings().setOutput(new DataOutputStream(bytes)).setEncoding(Settings.getCodec() + ""));
		BoxShape read = new BoxShape(null, new Credentials());
		assertTrue(read.readFrom(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), "", ""));
		assertEquals(24.0, read.getVolume(), 1e-6);
	}

	/** Setting the dimensions tells the session's listeners and gives the new volume and lengths. */
	@Test
	void dimensionsSetWithEvents() {
		Session2 session = new Session2();
		List<ChangeEvent3> events = new ArrayList<>();
		session.register((DataListener) events::add);
		BoxShape box = new BoxShape(session, new Credentials());
		assertTrue(box.setAttribute(BoxAttribute.DIMENSIONS, new Material2(1, 2, 5), false));
		assertTrue(events.size() > 0);
		assertEquals(10.0, box.getVolume(), 1e-6);
		assertEquals(new Material2(1, 2, 5), box.getAttribute(BoxAttribute.DIMENSIONS));
	}

	/** The mesh has the 8 corners moved by the box's matrix and 12 triangles. */
	@Test
	void meshOfAMovedBox() {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setSize(2, 3, 4, true);
		Matrix4 moved = Matrices.newTransform();
		moved.setTranslation(new org.jogamp.vecmath.Vector3f(10, 0, 0));
		box.setMatrix(moved);
		MeshBuilder mesh = box.createMesh(false, false, 0, 0, 0, false, false);
		assertEquals(8, mesh.vertices.length);
		assertEquals(12, mesh.groups.stream().flatMap(g -> g.faces.stream()).mapToInt(f -> f.vertices.size() - 2).sum());
		assertEquals(9.0, mesh.vertices[0].x, 1e-6);
	}

	/** A ray straight down hits the top face (W is the box's height, along y). */
	@Test
	void rayPicksTheTopFace() {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setSize(2, 3, 4, true);
		box.updateGeometry();
		RayHit hit = box.intersectRay(new MutablePoint3d(0, 10, 0), new MutableVector3d(0, -1, 0));
		assertEquals(2.0, hit.getPoint().y, 1e-6);
		assertEquals(null, box.intersectRay(new MutablePoint3d(5, 10, 0), new MutableVector3d(0, -1, 0)));
	}

	/** An edge drag along +u grows the box by the drag and keeps its far corner in place. */
	@Test
	void edgeDragGrowsTheBoxFromItsFarCorner() {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setSize(2, 3, 4, true);
		assertTrue(box.resizeAlongEdge(new Point33(1, 0, 0), new Material2(0.5F, 0, 0), Matrices.newTransform(), 2, 3, 4, 0));
		assertEquals(2.5, box.getLengthU(true), 1e-6);
		assertEquals(-1.0, box.getVertex(0, false).x, 1e-6);
	}

	/** A box set from bounds (0,0,0)-(1,2,3) spans them: the height (H) lies along the frame's W, V along V. */
	@Test
	void boxSetFromBoundsSpansThem() {
		Bounds bounds = new Bounds(new Frame2());
		bounds.extend(0, 0, 0);
		bounds.extend(1, 2, 3);
		BoxShape box = new BoxShape(null, new Credentials());
		box.setFromBox(bounds);
		assertSpansVAlongYAndHAlongZ(box);
	}

	/** Bounds (0,0,0)-(1,2,3) given on the frame's axes span V 2 along y and H 3 along z, as in setBounds. */
	@Test
	void boxSetFromFrameBoundsSpansThem() {
		BoxShape box = new BoxShape(null, new Credentials());
		box.setBoundsFromFrame(new Frame2(), 0, 0, 0, 1, 2, 3);
		assertSpansVAlongYAndHAlongZ(box);
	}

	private static void assertSpansVAlongYAndHAlongZ(BoxShape box) {
		Point33 far = BoxShape.localCorner(6, box.getLengthU(true), box.getLengthV(true), box.getLengthW(true));
		box.getMatrix().transform(far);
		Point33 near = BoxShape.localCorner(0, box.getLengthU(true), box.getLengthV(true), box.getLengthW(true));
		box.getMatrix().transform(near);
		assertEquals(2.0, Math.abs(far.y - near.y), 1e-6);
		assertEquals(3.0, Math.abs(far.z - near.z), 1e-6);
	}
}