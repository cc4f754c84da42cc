package unnamed;

public enum CurveMode {
	EYE_BASED, PROJECT_BB_BERNARD, LEGACY
}
