package geometry2;

import org.jogamp.vecmath.Tuple4d;
import org.jogamp.vecmath.Tuple4f;
import org.jogamp.vecmath.Vector4f;

/**
 * A {@link Vector4f} that implements {@link Vector4Like}.
 */
public class MutableVector4f extends Vector4f implements Vector4Like {

	private static final long serialVersionUID = -7320598015698055669L;

	public MutableVector4f() {
		super();
	}

	public MutableVector4f(Tuple4f t1) {
		super(t1);
	}

	public MutableVector4f(Tuple4d t1) {
		super(t1);
	}

	public MutableVector4f(float x, float y, float z, float w) {
		super(x, y, z, w);
	}

	public MutableVector4f(float[] f) {
		super(f[0], f[1], f[2], f[3]);
	}

	/**
	 * Narrows each double to float and reads only the first four elements.
	 */
	public MutableVector4f(double[] d) {
		super((float) d[0], (float) d[1], (float) d[2], (float) d[3]);
	}

	@Override
	public float getXf() {
		return x;
	}

	@Override
	public float getYf() {
		return y;
	}

	@Override
	public float getZf() {
		return z;
	}

	@Override
	public float getWf() {
		return w;
	}

	/**
	 * The double setters narrow to float.
	 */
	@Override
	public void setX(double x) {
		this.x = (float) x;
	}

	@Override
	public void setY(double y) {
		this.y = (float) y;
	}

	@Override
	public void setZ(double z) {
		this.z = (float) z;
	}

	@Override
	public void setW(double w) {
		this.w = (float) w;
	}

	@Override
	public void setXf(float x) {
		this.x = x;
	}

	@Override
	public void setYf(float y) {
		this.y = y;
	}

	@Override
	public void setZf(float z) {
		this.z = z;
	}

	@Override
	public void setWf(float w) {
		this.w = w;
	}

	/**
	 * Computed in float, so it can differ slightly from a double length of the same components.
	 */
	@Override
	public float vectorLengthFloat() {
		return super.length();
	}

	@Override
	public float squaredLengthFloat() {
		return super.lengthSquared();
	}

	/**
	 * Normalizes this instance in place.
	 */
	@Override
	public void normalizeSelfFloat() {
		super.normalize();
	}

	/**
	 * Sets this vector to the normalized value of <code>source</code>.
	 */
	@Override
	public void normalizeFromFloat(Vector4Like source) {
		// A MutableVector4d source is narrowed and normalized into this, whatever the CountState
		// count. Any other source is cast to MutableVector4f, so any other
		// Vector4Like throws ClassCastException.
		int c = CountState.getCount();
		if (source instanceof MutableVector4d) {
			super.normalize(new MutableVector4f((MutableVector4d) source));
			if (c != 0) {
				return;
			}
		} else {
			super.normalize((MutableVector4f) source);
		}
	}

	@Override
	public boolean isApproxEqual(Point3 other) {
		return false;
	}

}
