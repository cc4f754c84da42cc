package unnamed;

/** How the hits of a render are projected: from the eye, through a bounding box's angles, or the legacy way. */
public enum CurveMode {
	EYE_BASED, PROJECT_BB_BERNARD, LEGACY
}
