package unnamed;

/** Where the points of a transfer come from: E57 scan files, or the located documents of a folder. */
public enum PointFormat {
	E57, LOCATORS
}
