package unnamed;

public final class TransformModes {

	public static final TransformMode[] NONE = new TransformMode[0];

	private TransformModes() {
	}
}
