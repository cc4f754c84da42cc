package unnamed;

import java.util.List;

import geometry2.MutablePoint3d;

public class Optimizer {

	private double[] result;

	public boolean optimize(List<Candidate> points) {
		int n = points.size();
		if (n < 4) return false;
		double mx = 0, my = 0, mz = 0;
		for (Candidate c : points) {
			mx += c.getX() / n;
			my += c.getY() / n;
			mz += c.getZ() / n;
		}
		// 2x a + 2y b + 2z c + d = x^2 + y^2 + z^2, about the mean
		double[][] m = new double[4][5];
		for (Candidate c : points) {
			double x = c.getX() - mx, y = c.getY() - my, z = c.getZ() - mz;
			double[] row = { 2 * x, 2 * y, 2 * z, 1, x * x + y * y + z * z };
			accumulate(m, row);
		}
		double[] p = solve(m);
		if (p == null) return false;
		double r2 = p[3] + p[0] * p[0] + p[1] * p[1] + p[2] * p[2];
		if (!(r2 > 0)) return false;
		result = new double[] { p[0] + mx, p[1] + my, p[2] + mz, Math.sqrt(r2) };
		return true;
	}

	public double[] getResult() {
		return result;
	}

	public static Solution refine(MutablePoint3d center, double radius, List<Candidate> points, ProgressPanel progress) {
		if (points.size() < 4) return null;
		double[] s = { center.x, center.y, center.z, radius };
		for (int iteration = 0; iteration < 100; iteration++) {
			if (ProgressPanel.isCancelled(progress)) return null;
			double[][] m = new double[4][5];
			for (Candidate c : points) {
				double dx = c.getX() - s[0], dy = c.getY() - s[1], dz = c.getZ() - s[2];
				double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
				if (d == 0) continue;
				// residual d - r; its derivatives by the centre and the radius, for the step that cancels it
				accumulate(m, new double[] { -dx / d, -dy / d, -dz / d, -1, -(d - s[3]) });
			}
			double[] step = solve(m);
			if (step == null) return null;
			double size = 0;
			for (int i = 0; i < 4; i++) {
				s[i] += step[i];
				size += step[i] * step[i];
			}
			if (Math.sqrt(size) < 1e-12 * Math.max(1, Math.abs(s[3]))) break;
		}
		return s[3] > 0 ? new Solution(s) : null;
	}

	private static void accumulate(double[][] m, double[] row) {
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 5; j++)
				m[i][j] += row[i] * row[j];
	}

	private static double[] solve(double[][] m) {
		double scale = 0;
		for (double[] row : m)
			for (int j = 0; j < 4; j++)
				scale = Math.max(scale, Math.abs(row[j]));
		for (int col = 0; col < 4; col++) {
			int pivot = col;
			for (int r = col + 1; r < 4; r++)
				if (Math.abs(m[r][col]) > Math.abs(m[pivot][col])) pivot = r;
			if (Math.abs(m[pivot][col]) <= 1e-12 * scale) return null;
			double[] t = m[col];
			m[col] = m[pivot];
			m[pivot] = t;
			for (int r = 0; r < 4; r++) {
				if (r == col) continue;
				double f = m[r][col] / m[col][col];
				for (int j = col; j < 5; j++)
					m[r][j] -= f * m[col][j];
			}
		}
		double[] x = new double[4];
		for (int i = 0; i < 4; i++)
			x[i] = m[i][4] / m[i][i];
		return x;
	}
}
