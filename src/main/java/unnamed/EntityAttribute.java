package unnamed;

/** The attributes that every scene entity has: its placement matrix. */
public enum EntityAttribute implements Attribute {
	MATRIX
}
