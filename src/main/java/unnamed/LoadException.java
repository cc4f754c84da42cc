package unnamed;

public class LoadException extends Exception {

	private static final long serialVersionUID = 1L;

	public LoadException(String message, DataFetcher<?> fetcher, Object key) {
		super(message + key);
	}
}
