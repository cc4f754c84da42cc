package unnamed;

/** The step of a detect/propagate/texturing run that a status effect reports on. */
public enum Mode {
	DETECT, PROPAG, TEXTURING
}
