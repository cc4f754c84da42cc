package unnamed;

public enum RenderMode {
	DEFAULT, DISPLAY_NEAREST_SITE_LOCAL_AREAS, SCAN, UHD, SCANUHD;

	public int code() {
		return ordinal();
	}
}
