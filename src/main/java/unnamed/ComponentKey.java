package unnamed;

public enum ComponentKey {
	LIST, HOVER
}
