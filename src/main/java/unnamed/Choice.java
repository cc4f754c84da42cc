package unnamed;

public enum Choice {
	SUCCESS, FAIL, SKIP
}
