package unnamed;

public class RenderException extends RuntimeException {
	private final ResultCode code;

	public RenderException(String message, ResultCode code) {
		super(message);
		this.code = code;
	}

	public RenderException(String message, ResultCode code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public ResultCode getCode() {
		return code;
	}
}
