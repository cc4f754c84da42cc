package unnamed;

/** The views that an element's context menu acts in: its editor (point of view), the top view, the 3D view, the group browser, all views, the file explorer. */
public enum Style2 {
	POV, TOP_VIEW, VIEW3D, GROUP_BROWSER, ALL, EXPLORE, UNKNOWN
}
