package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry2.GridPoint;

import org.junit.jupiter.api.Test;

class SampleGridTest {

	/**
	 * Measurements of an identity map: at x row, angle column, key = angle and value = x. The grid's
	 * search reaches rows below gapLimit and keeps values below padSize, so both are the 100 rows.
	 */
	@Test
	void identityMeasurementsSampleBackToTheirPosition() {
		int wrap = 360;
		int scale = 100;
		int[] ys = new int[scale * wrap];
		int[] xs = new int[scale * wrap];
		for (int x = 0; x < scale; x++) {
			for (int a = 0; a < wrap; a++) {
				ys[x * wrap + a] = x;
				xs[x * wrap + a] = a;
			}
		}
		SampleGrid grid = new SampleGrid(4, wrap, scale, scale, 0, scale, ys, xs, 5, 0.0);
		GridPoint p = grid.sampleAt(30, 100);
		assertEquals(100, p.x);
		assertEquals(30, p.y);
	}
}
