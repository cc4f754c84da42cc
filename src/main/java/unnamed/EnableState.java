package unnamed;

public enum EnableState {
	ENABLED, READ_ONLY, HIDDEN
}
