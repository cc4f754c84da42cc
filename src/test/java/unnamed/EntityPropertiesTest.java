package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;

class EntityPropertiesTest {

	/** The placement is kept as a copy, its point is the root's place; content counts once it has a region. */
	@Test
	void keepsPlacementAndContent() {
		EntityProperties properties = new EntityProperties();
		MutablePoint3d point = new MutablePoint3d(1, 2, 3);
		properties.setData(new Placement(new RayHit(point, 4)));
		assertEquals(point, properties.getRootBounds());
		assertNotSame(point, properties.getRootBounds());
		assertFalse(properties.hasContent());
		Bounds region = new Bounds();
		region.extend(0, 0, 0);
		region.extend(1, 1, 1);
		properties.content = new Content(region);
		assertTrue(properties.hasContent());
		assertTrue(properties.content.intersectsSegment(new MutablePoint3d(-1, 0.5, 0.5), new MutablePoint3d(2, 0.5, 0.5)));
		assertFalse(properties.content.intersectsSegment(new MutablePoint3d(-1, 0.5, 0.5), new MutablePoint3d(-0.5, 0.5, 0.5)));
	}
}
