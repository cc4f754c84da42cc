package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import geometry2.Matrix4;
import geometry2.Point33;

class MarkerTest {

	@Test
	void createUserMakesAUserMarker() {
		Marker marker = Marker.createUser(new Point33(1, 2, 3));
		assertTrue(marker.isUserDefined());
		assertEquals(3.0, marker.getZ(), 1e-6);
	}

	@Test
	void pinnedMarkersStayPutBothWaysAndOthersMoveWithTheNode() {
		Matrix4 shift = new Matrix4();
		shift.setIdentity();
		shift.m03 = 10f;
		SceneNode node = new SceneNode(shift);
		Marker free = new Marker(MarkerKind.USER_DEFINED, "free", 1L, 1, 2, 3, false, "", false);
		Marker pinned = new Marker(MarkerKind.USER_DEFINED, "pinned", 2L, 1, 2, 3, true, "", false);

		assertEquals(11f, free.getWorldPosition(node).x, 1e-6);
		assertEquals(-9f, free.getLocalPosition(node).x, 1e-6);
		assertEquals(1f, pinned.getWorldPosition(node).x, 1e-6);
		assertEquals(1f, pinned.getLocalPosition(node).x, 1e-6);
	}
}
