package unnamed;

public enum Connective {
	L_AND, L_OR
}
