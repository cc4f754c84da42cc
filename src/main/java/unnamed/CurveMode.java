package unnamed;

/** How values are mapped along a curve: the legacy (squared) mapping, or by projection. */
public enum CurveMode {
	LEGACY, PROJECT_BB_BERNARD, EYE_BASED
}
