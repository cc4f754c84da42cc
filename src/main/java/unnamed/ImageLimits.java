package unnamed;

/** Limits of the images a scan takes: from the UHD width on, an image is a large (UHD) one. */
public final class ImageLimits {

	/** The width of a UHD image (3840 x 2160). */
	private static final int UHD_WIDTH = 3840;

	private ImageLimits() {
	}

	/** The width from which an image counts as UHD. */
	public static int getUhdWidth() {
		return UHD_WIDTH;
	}
}
