package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry2.Point33;

import org.junit.jupiter.api.Test;

class MarkerTest {

	@Test
	void aMarkerFromTheUserFactoryIsUserDefined() {
		assertTrue(Marker.createUser(new Point33()).isUserDefined());
	}
}
