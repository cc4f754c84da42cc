package unnamed;

public enum PointFormat {
	E57, LOCATORS
}
