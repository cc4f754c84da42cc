package unnamed;

public enum ColorMode {
	GRAY, COLOR
}
