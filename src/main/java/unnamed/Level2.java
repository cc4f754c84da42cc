package unnamed;

public enum Level2 {
	LEVEL_BY_LEVEL
}
