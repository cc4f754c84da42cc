package unnamed;

/** A surface of the scene that points and boxes are measured against. */
public interface Surface {

	/** Whether the surface is defined (its points span it). */
	boolean isValid();

	/** The distance from the point to the surface. */
	double distanceTo(double x, double y, double z);

	/** Whether the surface passes through the box. */
	boolean intersects(Bounds bounds);
}
