package unnamed;

public final class DisplaySettings {

	private static final int PRIMARY_LIMIT = 200;
	private static final int SECONDARY_LIMIT = 100;

	public static int panX = 128;
	public static int panY = 128;
	public static int zoomValue = 128;
	public static int zoomMax = 255;
	public static float zoomScale = 1f;
	public static float gainScale = 1f;
	public static float ratioScale = 1f;
	public static float zoomScaleAlt = 1f;
	public static float gainScaleAlt = 1f;
	public static boolean keepBackupFlag = true;

	private DisplaySettings() {
	}

	public static int getPrimaryLimit() {
		return PRIMARY_LIMIT;
	}

	public static int getSecondaryLimit() {
		return SECONDARY_LIMIT;
	}

	public static int scaleToSlider(float scale) {
		return toSlider(scale);
	}

	public static int gainToSlider(float gain) {
		return toSlider(gain);
	}

	public static int ratioToSlider(float ratio) {
		return toSlider(ratio);
	}

	public static float sliderToScale(int value) {
		return toFactor(value);
	}

	public static float sliderToGain(int value) {
		return toFactor(value);
	}

	public static float sliderToRatio(int value) {
		return toFactor(value);
	}

	public static void restoreDefaults() {
		panX = 128;
		panY = 128;
		zoomValue = 128;
		zoomMax = 255;
		zoomScale = 1f;
		gainScale = 1f;
		ratioScale = 1f;
		zoomScaleAlt = 1f;
		gainScaleAlt = 1f;
	}

	private static int toSlider(float factor) {
		int value = Math.round((float) (Math.log10(factor) * 100));
		return Math.max(-100, Math.min(100, value));
	}

	private static float toFactor(int value) {
		return (float) Math.pow(10, value / 100.0);
	}
}
