package benchmark;

/**
 * An OpenCL call of ClUtil that failed (for example a device buffer that could not be created).
 */
public class ClException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ClException(String message, Throwable cause) {
        super(message, cause);
    }
}
