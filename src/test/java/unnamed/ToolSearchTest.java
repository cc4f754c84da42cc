package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import geometry2.MutablePoint3d;

/** The sphere search: picked points give a start fit, the scene's points near it refine it into the attached sphere. */
@org.junit.jupiter.api.extension.ExtendWith(SessionReset.class)
class ToolSearchTest {

	private static MutablePoint3d onSphere(double lat, double lon, double r) {
		return new MutablePoint3d(1 + r * Math.cos(lat) * Math.cos(lon), 2 + r * Math.cos(lat) * Math.sin(lon), 3 + r * Math.sin(lat));
	}

	private static Placement pick(MutablePoint3d p) {
		return new Placement(new RayHit(p, 1));
	}

	@Test
	void fitsTheSphereThroughPicksAndScenePoints() {
		new Session2();
		new Session3().select(new Instance(null));
		Random random = new Random(7);
		AppContext3.getEntities().clear();
		for (int i = 0; i < 2000; i++) {
			// a 0.1 m ball with 1 mm noise, and points of a wall far from it
			double r = 0.1 + (random.nextDouble() - 0.5) * 0.002;
			AppContext3.getEntities().add(new ResultItem(onSphere(Math.asin(2 * random.nextDouble() - 1), 2 * Math.PI * random.nextDouble(), r)));
			AppContext3.getEntities().add(new ResultItem(new MutablePoint3d(5, random.nextDouble(), random.nextDouble())));
		}
		List<Object> results = new ArrayList<>();
		ToolSearch search = new ToolSearch();
		search.start(null, result -> {
			results.add(result);
			return null;
		});
		// five rough picks (2 mm off the surface)
		double[][] picks = { { 0, 0 }, { 0, 1.5 }, { 0.8, 3 }, { -0.7, 4.5 }, { 0.3, 2.2 } };
		for (double[] p : picks) {
			Placement pick = pick(onSphere(p[0], p[1], 0.102));
			if (search.validate(pick)) search.addItem(pick);
		}
		assertFalse(search.validate(pick(onSphere(0, 0, 0.102))), "a point picked twice");
		assertEquals(5, search.size());
		search.actionPerformed(null);

		Solver sphere = (Solver) results.get(0);
		assertEquals(0.1, sphere.getScore(false), 0.001);
		MutablePoint3d center = sphere.getBounds().getCenter();
		assertEquals(1, center.x, 0.001);
		assertEquals(2, center.y, 0.001);
		assertEquals(3, center.z, 0.001);
		assertEquals(0, search.size());
	}

	@Test
	void aSphereLargerThanTheLimitIsNoResult() {
		new Session2();
		ToolSearch search = new ToolSearch(new ArrayList<>(), 1, false);
		search.start(null, null);
		double[][] picks = { { 0, 0 }, { 0, 1.5 }, { 0.8, 3 }, { -0.7, 4.5 } };
		for (double[] p : picks) search.addItem(pick(onSphere(p[0], p[1], 2 * BuildFlags.maxScale)));
		assertNull(search.compute());
	}

	@Test
	void searchesWithoutASessionAndItsProgressPanel() {
		ToolSearch search = new ToolSearch(new ArrayList<>(), 1, false);
		search.start(null, null);
		double[][] picks = { { 0, 0 }, { 0, 1.5 }, { 0.8, 3 }, { -0.7, 4.5 } };
		for (double[] p : picks) search.addItem(pick(onSphere(p[0], p[1], 2 * BuildFlags.maxScale)));
		assertNull(search.compute());
	}
}
