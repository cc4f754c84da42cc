package unnamed;

public final class DocumentKeys {

	public static final String SNIPPET = "snippet";
	public static final String FILE_PATH = "filePath";
	public static final String VERSION = "version";
	public static final String LAST_TIME = "lastTime";
	public static final String INFO = "info";
	public static final String DATE = "date";

	private DocumentKeys() {
	}
}
