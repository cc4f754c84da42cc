package unnamed;

public interface Surface {

	boolean isValid();

	double distanceTo(double x, double y, double z);

	boolean intersects(Bounds bounds);
}
