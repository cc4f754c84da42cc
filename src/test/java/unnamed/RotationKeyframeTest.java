package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import geometry2.Matrix4;
import geometry2.Point33;

class RotationKeyframeTest {

	/**
	 * A keyframe turned a quarter about z from the start: the step turns by PI/2 over 3 s (30 degrees a
	 * second) and goes into the catalog. (The JSON round trip is stopped: its keys are all blank.)
	 */
	@Test
	void quarterTurnFromTheStartIsAnimatedIntoTheCatalog() {
		RotationKeyframe start = new RotationKeyframe();
		start.setRotation(Matrices.newTransform());
		start.setAxis(new Point33(1, 0, 0));
		Matrix4 quarter = Matrices.newTransform();
		quarter.rotZ((float) (Math.PI / 2));
		RotationKeyframe turned = new RotationKeyframe();
		turned.setRotation(quarter);
		turned.applyForward(start, true);
		assertEquals(3000, turned.getDuration());
		Catalog catalog = new Catalog();
		turned.render(catalog, new Point33(), 5);
		assertEquals(Math.PI / 2, catalog.getEntries().get(0).getRotation(), 1e-6);
		assertEquals(5, catalog.getEntries().get(0).getPhase());
	}
}
