package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import geometry2.AffineMatrix;
import geometry2.Matrix;
import geometry2.Matrix4;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public final class Matrices {

	private Matrices() {
	}

	public static Matrix4 fromAxes(Tuple3f origin, Tuple3f u, Tuple3f v, Tuple3f w) {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		m.setColumn(0, u.x, u.y, u.z, 0F);
		m.setColumn(1, v.x, v.y, v.z, 0F);
		m.setColumn(2, w.x, w.y, w.z, 0F);
		m.setColumn(3, origin.x, origin.y, origin.z, 1F);
		return m;
	}

	public static Matrix identity() {
		Matrix m = new Matrix();
		m.setIdentity();
		return m;
	}

	public static Matrix multiply(Matrix[] matrices) {
		Matrix result = identity();
		for (Matrix m : matrices)
			if (m != null)
				result.mul(m);
		return result;
	}

	public static double transformX(double x, double y, double z, double w, Matrix4 m) {
		return m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
	}

	public static double transformY(double x, double y, double z, double w, Matrix4 m) {
		return m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
	}

	public static double transformZ(double x, double y, double z, double w, Matrix4 m) {
		return m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
	}

	public static double[] toAngles(Matrix m) {
		double ry = Math.asin(Math.max(-1, Math.min(1, -m.m20)));
		double rx = Math.atan2(m.m21, m.m22);
		double rz = Math.atan2(m.m10, m.m00);
		return new double[] { rx, ry, rz };
	}

	public static String formatPoint(Tuple3d p) {
		return String.format(Locale.ROOT, "%.6f %.6f %.6f", p.x, p.y, p.z);
	}

	public static List<String> describe(Matrix4 m) {
		List<String> lines = new ArrayList<>();
		float[] row = new float[4];
		for (int r = 0; r < 4; r++) {
			m.getRow(r, row);
			lines.add(String.format(Locale.ROOT, "row%d %s %s %s %s", r, row[0], row[1], row[2], row[3]));
		}
		return lines;
	}

	public static void parseRow(String[] entry, Matrix4 m) {
		String key = entry[0].trim();
		int r = Character.digit(key.charAt(key.length() - 1), 10);
		String[] values = String.join(" ", Arrays.copyOfRange(entry, 1, entry.length)).trim().split("\\s+");
		if (r < 0 || r > 3 || values.length != 4)
			return;
		m.setRow(r, Float.parseFloat(values[0]), Float.parseFloat(values[1]), Float.parseFloat(values[2]),
				Float.parseFloat(values[3]));
	}

	public static void write(Matrix4 m, DataOutputStream out, Codec version, Options2 options) throws IOException {
		float[] row = new float[4];
		for (int r = 0; r < 4; r++) {
			m.getRow(r, row);
			for (float f : row)
				out.writeFloat(f);
		}
	}

	public static Matrix4 read(DataInputStream in, boolean transposed) throws IOException {
		Matrix4 m = new Matrix4();
		for (int r = 0; r < 4; r++)
			m.setRow(r, in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
		if (transposed)
			m.transpose();
		return m;
	}

	public static Matrix read(java.nio.file.Path path) {
		try (DataInputStream in = new DataInputStream(java.nio.file.Files.newInputStream(path))) {
			return new Matrix(read(in, false));
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	public static Matrix combine(Matrix[] matrices) {
		return multiply(matrices);
	}

	public static Matrix4 newTransform() {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		return m;
	}

	public static Matrix4 inverse(Matrix4 m) {
		Matrix4 result = new Matrix4(m);
		result.invert();
		return result;
	}

	public static Matrix4 multiply(Matrix4[] matrices) {
		Matrix4 result = newTransform();
		for (Matrix4 m : matrices)
			if (m != null)
				result.mul(m);
		return result;
	}

	public static AxisAngle4d relativeRotation(Matrix4 from, Matrix4 to) {
		AxisAngle4d rotation = new AxisAngle4d();
		rotation.set(multiply(new Matrix4[] { to, inverse(from) }));
		return rotation;
	}

	public static AffineMatrix inverse(AffineMatrix m) {
		AffineMatrix result = new AffineMatrix();
		result.invert(m);
		return result;
	}

	public static Matrix inverse(Matrix m) {
		Matrix result = new Matrix(m);
		result.invert();
		return result;
	}

	// computeMatrix's system in solved form: the matrix that takes its right side to the unknowns
	public static Matrix normalize(Matrix m) {
		return inverse(m);
	}
}
