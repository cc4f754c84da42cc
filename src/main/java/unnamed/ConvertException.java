package unnamed;

/** A conversion that can't go on; it also holds the converter's process-wide flow state (null until set). */
public class ConvertException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private static int[] flowState;

	public ConvertException(String message) {
		super(message);
	}

	public static int[] getFlowState() {
		return flowState;
	}

	public static void setFlowState(int[] state) {
		flowState = state;
	}
}
