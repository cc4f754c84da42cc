package unnamed;

/** Where a view is placed in its panel. */
public enum Alignment {
	LEFT, CENTER, RIGHT
}
