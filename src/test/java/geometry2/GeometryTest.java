package geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;

class GeometryTest {

	private static final double EPS = 1e-6;

	@Test
	void productOfTranslationAndRotationMovesAPointThroughBoth() {
		Matrix move = new Matrix();
		move.setIdentity();
		move.setTranslation(new Vector3d(10, 0, 0));
		Matrix turn = new Matrix();
		turn.set(new AxisAngle4d(0, 0, 1, Math.PI / 2));
		move.mul(turn);
		MutablePoint3d p = new MutablePoint3d(1, 0, 0);
		move.transform(p);
		assertEquals(10, p.x, EPS);
		assertEquals(1, p.y, EPS);
		assertEquals(0, p.z, EPS);
	}

	@Test
	void inverseTimesMatrixIsIdentity() {
		Matrix m = new Matrix();
		m.set(new AxisAngle4d(1, 2, 3, 0.7));
		m.setScale(2.5);
		m.setTranslation(new Vector3d(4, -5, 6));
		Matrix inv = new Matrix(m);
		inv.invert();
		inv.mul(m);
		Matrix id = new Matrix();
		id.setIdentity();
		assertTrue(inv.epsilonEquals(id, EPS), inv.toString());
	}

	@Test
	void affineMatrixMapsHomogeneousPoints() {
		AffineMatrix a = new AffineMatrix();
		a.m00 = 0;
		a.m01 = -2;
		a.m02 = 3;
		a.m10 = 2;
		a.m11 = 0;
		a.m12 = -1;
		a.m22 = 1;
		MutablePoint3d p = new MutablePoint3d(1, 1, 1);
		a.transform(p);
		assertEquals(1, p.x, EPS);
		assertEquals(1, p.y, EPS);
		assertEquals(1, p.z, EPS);
		a.invert();
		a.transform(p);
		assertEquals(1, p.x, EPS);
		assertEquals(1, p.y, EPS);
	}

	@Test
	void rotationTakenAsQuaternionTurnsPoints() {
		Matrix4 source = new Matrix4();
		source.set(new org.jogamp.vecmath.AxisAngle4f(0, 0, 1, (float) (Math.PI / 2)));
		source.setScale(3f);
		Quaternion q = new Quaternion();
		source.getRotationScale(q);
		Matrix4 m = new Matrix4();
		m.setIdentity();
		m.setRotation(q);
		Point33 p = new Point33(1, 0, 0);
		m.transform(p);
		assertEquals(0, p.x, EPS);
		assertEquals(1, p.y, EPS);
	}

	@Test
	void homogeneousPointProjectsAndMeasures() {
		MutablePoint3d p = new MutablePoint3d();
		p.projectOnto(new MutablePoint4f(2f, 4f, 6f, 2f));
		assertEquals(0, p.distanceTo(new MutablePoint3d(1, 2, 3)), EPS);
		assertEquals(6, p.manhattanDistanceTo(new MutablePoint3d(0, 0, 0)), EPS);
	}

	@Test
	void vectorNormalizesFromAnotherVector() {
		MutableVector3d v = new MutableVector3d();
		v.normalizeFrom(new MutableVector3d(3, 0, 4));
		assertEquals(1, v.vectorLength(), EPS);
		assertEquals(0.6, v.x, EPS);
		assertEquals(0.8, v.z, EPS);
	}
}
