/*
 * Adapts the vecmath Vector3d to Tuple3, adding float accessors, length helpers, normalization
 * from another tuple and static factories. A static state int is set to 111 when the class loads
 * if it is still 0. fallbackCode reports 116 only while that state is 0. normalizeFrom reads the
 * shared CountState count to choose its path.
 */
package geometry2;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;
import org.jogamp.vecmath.Vector3d;

/**
 * 
 * <p>
 * A {@link Vector3d} that implements {@link Tuple3}.
 * </p>
 */
public class MutableVector3d extends Vector3d implements Tuple3 {

	private static final long serialVersionUID = -8381489782430550190L;
	private static int state;
	static {
		if (getState() == 0) {
			setState(111);
		}
	}

	public MutableVector3d() {
		super();
	}

	public MutableVector3d(Tuple3d t1) {
		super(t1);
	}

	public MutableVector3d(Tuple3f t1) {
		super(t1);
	}

	public MutableVector3d(double x, double y, double z) {
		super(x, y, z);
	}

	public MutableVector3d(double[] v) {
		super(v);
	}

	public MutableVector3d(float[] f) {
		// Only the first three entries are read; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		super(f[0], f[1], f[2]);
	}

	@Override
	public float getXf() {
		return (float) x;
	}

	@Override
	public float getYf() {
		return (float) y;
	}

	@Override
	public float getZf() {
		return (float) z;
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
	public double vectorLength() {
		return super.length();
	}

	@Override
	public double squaredLength() {
		return super.lengthSquared();
	}

	@Override
	public void normalizeFrom(Tuple3 source) {
		// A Material2 source is copied into a new MutableVector3d and normalized into this. When
		// the CountState count is nonzero the method stops there; at count 0 control goes on to
		// the cast below. Any source reaching that cast that is not a MutableVector3d throws
		// ClassCastException.
		int c = CountState.getCount();
		if (source instanceof Material2) {
			super.normalize(new MutableVector3d((Material2) source));
			if (c != 0) {
				return;
			}
		}
		super.normalize((MutableVector3d) source);
	}

	@Override
	public boolean isApproxEqual(Point3 other) {
		// Compares against the other point's vector form with tolerance 1e-20 on each component.
		return epsilonEquals(other.asVector(), 1e-20);
	}

	// Convenience methods
	/**
	 * Returns a {@link MutableVector3d} whose component values are all 0.0
	 * (zero).
	 */
	public static MutableVector3d zero() {
		return new MutableVector3d(0, 0, 0);
	}

	/**
	 * Returns a new {@link MutableVector3d} copied from the given
	 * {@link Tuple3}, or null if <code>source</code> is <code>null</code>.
	 */
	public static MutableVector3d copyOf(Tuple3 source) {
		// Reads the source through getX, getY and getZ, so the copy shares no state with it.
		return source == null ? null : new MutableVector3d(source.getX(), source.getY(),
				source.getZ());
	}

	public static void setState(int state) {
		MutableVector3d.state = state;
	}

	public static int getState() {
		return state;
	}

	public static int fallbackCode() {
		int returnValue = 0;
		// After class load state is 111, so this returns 0; after setState(0) it returns 116.
		if (getState() == 0) {
			returnValue = 116;
		}

		return returnValue;
	}
}
