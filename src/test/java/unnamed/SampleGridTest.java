package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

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

	/**
	 * An outlier between two valid neighbours takes their mean on the key circle: 100 and 110 give
	 * 105, 350 and 10 give 0.
	 */
	@Test
	void smoothingAveragesTheNeighboursOnTheKeyCircle() {
		assertEquals(105, smoothedOutlier(100, 110));
		assertEquals(0, smoothedOutlier(350, 10));
		assertEquals(0, smoothedOutlier(10, 350));
	}

	private static int smoothedOutlier(int above, int below) {
		int[] missing = new int[100 * 360];
		Arrays.fill(missing, -1);
		SampleGrid grid = new SampleGrid(2, 360, 100, 100, 0, 100, missing, missing, 5, 0.0);
		GridPoint[][] cells = grid.getGrid();
		int[][] keys = { { above, above }, { 200, 0 }, { below, below }, { 0, 0 } };
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 2; column++)
				cells[row][column] = new GridPoint(keys[row][column], 0, false);
		grid.smoothGrid(360);
		return cells[1][0].x;
	}
}
