package unnamed;

/** The rendering quality of the application's views, from very low to high. */
public enum Quality {
	VERY_LOW, LOW, MEDIUM, HIGH;

	/** Whether the given quality is this one. */
	public boolean matches(Quality quality) {
		return this == quality;
	}
}
