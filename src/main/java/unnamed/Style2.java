package unnamed;

public enum Style2 {
	POV, TOP_VIEW, VIEW3D, GROUP_BROWSER, ALL, EXPLORE, UNKNOWN
}
