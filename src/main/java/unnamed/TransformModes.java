package unnamed;

/** Sets of transform modes that boards offer. */
public final class TransformModes {

	/** No mode: the board can't be moved or turned. */
	public static final TransformMode[] NONE = new TransformMode[0];

	private TransformModes() {
	}
}
