package unnamed;

public enum EntityAttribute implements Attribute {
	MATRIX
}
