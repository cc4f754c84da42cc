package unnamed;

import java.util.function.Predicate;

public abstract class CurveSettings implements Predicate<Hit> {
	private static CurveMode current = CurveMode.EYE_BASED;
	private final CurveMode mode;

	protected CurveSettings(CurveMode mode) {
		this.mode = mode;
	}

	public static CurveMode mode() {
		return current;
	}

	public CurveMode getMode() {
		return mode;
	}
}
