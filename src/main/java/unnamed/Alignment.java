package unnamed;

public enum Alignment {
	LEFT, CENTER, RIGHT
}
