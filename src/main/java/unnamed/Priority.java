package unnamed;

public enum Priority {
	VERY_LOW, LOW, NORMAL, HIGH
}
