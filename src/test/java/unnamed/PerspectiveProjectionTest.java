package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** PerspectiveProjection: a 90 degree field of view on 800 pixels gives a focal length of 400. */
class PerspectiveProjectionTest {

	@Test
	void fieldOfViewSetsFocalLengthAndScale() {
		PerspectiveProjection projection = new PerspectiveProjection(null, 800, 600, Math.PI / 2);
		assertEquals(2, projection.getPlaneSize(), 1e-9);
		assertEquals(400, projection.getFocalLength(), 1e-9);
		assertEquals(100, projection.scale(0.25));
		projection.setFieldOfView(2 * Math.atan(0.5));
		assertEquals(800, projection.getFocalLength(), 1e-9);
	}
}
