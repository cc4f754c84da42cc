package unnamed;

import java.util.function.Predicate;

/** The projection of a render: its mode, and which hits it can see (test). */
public abstract class CurveSettings implements Predicate<Hit> {
	private static CurveMode current = CurveMode.EYE_BASED;
	private final CurveMode mode;

	protected CurveSettings(CurveMode mode) {
		this.mode = mode;
	}

	/** The projection mode in use by default. */
	public static CurveMode mode() {
		return current;
	}

	public CurveMode getMode() {
		return mode;
	}
}
