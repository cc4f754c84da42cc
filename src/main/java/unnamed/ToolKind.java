package unnamed;

public enum ToolKind {
	NOTHING(false, false, false, false),
	ARROWS(true, false, true, false),
	RECTANGLES(true, false, true, false),
	CIRCLES(true, false, true, false),
	TEXTS(false, true, true, true);

	private final boolean thickness;
	private final boolean fontSize;
	private final boolean primaryColor;
	private final boolean secondaryColor;

	ToolKind(boolean thickness, boolean fontSize, boolean primaryColor, boolean secondaryColor) {
		this.thickness = thickness;
		this.fontSize = fontSize;
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
	}

	public boolean usesThickness() {
		return thickness;
	}

	public boolean usesFontSize() {
		return fontSize;
	}

	public boolean usesPrimaryColor() {
		return primaryColor;
	}

	public boolean usesSecondaryColor() {
		return secondaryColor;
	}

	public boolean usesMenu() {
		return false;
	}
}
