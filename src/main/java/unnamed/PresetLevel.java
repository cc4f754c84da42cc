package unnamed;

public enum PresetLevel {
	SMALL(4, 0, false), MEDIUM(10, 30, false), POWERFUL(25, 60, true);

	final int size;
	final int opacity;
	final boolean checked;

	PresetLevel(int size, int opacity, boolean checked) {
		this.size = size;
		this.opacity = opacity;
		this.checked = checked;
	}
}
