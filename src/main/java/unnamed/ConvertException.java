package unnamed;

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
