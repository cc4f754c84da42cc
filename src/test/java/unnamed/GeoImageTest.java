package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;
import geometry2.Vector2;

class GeoImageTest {

	/** A new image (and a copy of it) spans 512 pixels over 51.2 units: its corners (0, 0) and (-51.2, -51.2) fall on pixels 0 and 511. */
	@Test
	void inverseUndoesForward() {
		GeoImage image = new GeoImage();
		assertEquals(511 / 51.2, image.getForwardScale(), 1e-4);
		assertEquals(51.2 / 511, image.getInverseScale(), 1e-6);
		Vector2 pixel = image.projectForward(new MutablePoint3d(-10, 0, -20));
		assertEquals(-10 * -511 / 51.2, pixel.x, 1e-3);
		MutablePoint3d back = image.projectInverse(pixel);
		assertEquals(-10, back.x, 1e-4);
		assertEquals(-20, back.z, 1e-4);
		assertEquals(-10, new GeoImage(image).projectToSource(pixel.x, pixel.y).x, 1e-4);
	}
}
