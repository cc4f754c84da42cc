package unnamed;

public enum DisplayMode {
	DEFAULT(1), DISPLAY_ALL(2), DISPLAY_ATTACHED_SITE_LOCAL_AREAS(3), DISPLAY_NEAREST_SITE_LOCAL_AREAS(4);

	private final int level;

	DisplayMode(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}
