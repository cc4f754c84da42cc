package unnamed;

/** How the 3D views draw their scene; its code is what the options keep. */
public enum RenderMode {
	DEFAULT, DISPLAY_NEAREST_SITE_LOCAL_AREAS, SCAN, UHD, SCANUHD;

	/** @return the code that the options store for this mode */
	public int code() {
		return ordinal();
	}
}
