package unnamed;

public enum Resolution {
	NONE(0), HD(1080), UHD(2160), _8K(4320);

	private final int height;

	Resolution(int height) {
		this.height = height;
	}

	public static Resolution forHeight(int height) {
		Resolution result = NONE;
		for (Resolution r : values()) {
			if (height >= r.height) {
				result = r;
			}
		}
		return result;
	}

	public String getLabel() {
		return height + "p";
	}
}
