package unnamed;

/** The curve settings in force: the mapping that sliders and projections use (linear projection unless set). */
public class CurveSettings {

	private static CurveMode mode = CurveMode.PROJECT_BB_BERNARD;

	/** The curve mode in force. */
	public static CurveMode mode() {
		return mode;
	}

	public static void setMode(CurveMode newMode) {
		mode = newMode;
	}
}
