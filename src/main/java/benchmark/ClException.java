package benchmark;

public class ClException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ClException(String message, Throwable cause) {
        super(message, cause);
    }
}
