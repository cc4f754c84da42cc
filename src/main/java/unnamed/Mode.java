package unnamed;

public enum Mode {
	DETECT, PROPAG, TEXTURING, MANUAL, AUTOMATIC
}
