package unnamed;

/** How a filter criterion compares values: as decimal numbers or as text. */
public enum Matcher {
	V_DECIMAL, V_STRING
}
