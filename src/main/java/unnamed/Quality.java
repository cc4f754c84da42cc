package unnamed;

public enum Quality {
	VERY_LOW, LOW, MEDIUM, HIGH;

	public boolean matches(Quality quality) {
		return this == quality;
	}
}
