package unnamed;

/**
 * The licensed features of the application. A feature is on only when the licence grants it,
 * and the licence stand-in grants none (smallest form for ParameterStore; owned by issue 13).
 */
public enum Feature {
	DebugMode, PLATINE_DETECTION;

	/** Whether the licence grants the feature: never, the licence stand-in refuses every check. */
	public boolean isEnabled() {
		return false;
	}
}
