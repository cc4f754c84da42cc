package unnamed;

/** The mode of an operation: the step of a detect/propagate/texturing run, or a view's manual or automatic mode. */
public enum Mode {
	DETECT, PROPAG, TEXTURING, MANUAL, AUTOMATIC
}
