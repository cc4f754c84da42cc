/*
 * Adapts the vecmath double-precision Point3d to Point3Source by adding float accessors and named
 * distance, projection and comparison methods. Each of these methods reads the other point through
 * asTuple or asPoint4d. A static names array is shared by every instance and is set to a new
 * five-slot String array when the class loads, if it is still null.
 */
package geometry2;

import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * A {@link Point3d} that implements {@link Point3Source}.
 */
public class MutablePoint3d extends Point3d implements Point3Source {

	private static final long serialVersionUID = 8477053594922208600L;

	private static String[] names;

	static {
		if (getNames() == null) {
			setNames(new String[5]);
		}
	}

	public MutablePoint3d() {
		super();
	}

	public MutablePoint3d(Tuple3d t1) {
		super(t1);
	}

	public MutablePoint3d(Tuple3f t1) {
		super(t1);
	}

	public MutablePoint3d(double x, double y, double z) {
		super(x, y, z);
	}

	public MutablePoint3d(double[] d) {
		super(d);
	}

	public MutablePoint3d(float[] f) {
		// Reads only the first three entries, so a shorter array throws
		// ArrayIndexOutOfBoundsException and any extra entries are ignored.
		super(f[0], f[1], f[2]);
	}

	@Override
	public float getXf() {
		// Narrows the stored double to float, so precision beyond float is lost; for example 0.1
		// comes back as the nearest float to it.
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
		// The float widens into the double field without loss.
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
	public double distanceTo(Point3Source other) {
		return super.distance(other.asTuple());
	}

	@Override
	public double manhattanDistanceTo(Point3Source other) {
		return super.distanceL1(other.asTuple());
	}

	@Override
	public double chebyshevDistanceTo(Point3Source other) {

		return super.distanceLinf(other.asTuple());
	}

	@Override
	public double squaredDistanceTo(Point3Source other) {

		return super.distanceSquared(other.asTuple());
	}

	@Override
	public void projectOnto(Point4Source target) {
		// Sets this point to the target's x, y and z each multiplied by 1/w, using
		// Point3d.project.
		super.project(target.asPoint4d());
	}

	@Override
	public boolean isApproxEqual(Point3 other) {
		// True only when every coordinate differs by at most 1e-20, so in practice values must be
		// almost exactly equal.
		return epsilonEquals(other.asTuple(), 1e-20);
	}

	/**
	 * Takes a Point3Source and gives back a MutablePoint3d with the same X,Y and Z values,
	 * or null if the source is null.
	 */
	public static MutablePoint3d fromSource(Point3Source source) {
		return source == null ? null : new MutablePoint3d(source.getX(), source.getY(),
				source.getZ());
	}

	public static void setNames(String[] names) {
		MutablePoint3d.names = names;
	}

	public static String[] getNames() {
		return names;
	}

}
