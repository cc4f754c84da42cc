package unnamed;

/** The priority that the application's views get, from very low (no 3D views) to high. */
public enum Priority {
	VERY_LOW, LOW, NORMAL, HIGH
}
