package unnamed;

public enum Matcher {
	V_DECIMAL, V_STRING
}
