/*
 * Derives perspective scale factors from a viewport width and a field of view: setFieldOfView
 * computes the image plane size and the focal length, which scale and the getters then expose.
 * Height is stored but enters none of these values.
 */
package unnamed;

class PerspectiveProjection {

	private double fieldOfView;
	private double focalLength;

	private Frame2 viewport;
	private int width;
	private int height;

	private double planeSize;

	public double getFocalLength() {
		return focalLength;
	}

	public double getInverseFocalLength() {
		return 1.0 / focalLength;
	}

	public double getPlaneSize() {
		return planeSize;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int scale(double n) {
		return (int) Math.round(focalLength * n);
	}

	public double computeHalfAngle(double size) {
		return Math.atan(size / 2);
	}

	public PerspectiveProjection(Frame2 owner, int w, int h, double fov) {
		viewport = owner;

		width = w;
		height = h;

		// Width must already be set here because the focal length is computed from it.
		setFieldOfView(fov);
	}

	public void setFieldOfView(double n) {
		fieldOfView = n;

		// Plane width at unit distance, with the angle in radians; a field of view of π/2 gives
		// 2·tan(π/4) = 2.
		planeSize = 2 * Math.tan(0.5 * fieldOfView);

		// With width 800 and planeSize 2 the focal length is 400, so scale(0.5) returns 200 and
		// getInverseFocalLength returns 0.0025.
		focalLength = width / planeSize;
	}
}
