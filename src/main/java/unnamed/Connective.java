package unnamed;

/** How a filter node is joined to the next: both must match, or either. */
public enum Connective {
	L_AND, L_OR
}
