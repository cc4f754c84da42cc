package unnamed;

public final class ImageLimits {

	private static final int UHD_WIDTH = 3840;

	private ImageLimits() {
	}

	public static int getUhdWidth() {
		return UHD_WIDTH;
	}
}
