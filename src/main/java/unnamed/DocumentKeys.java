package unnamed;

/** The keys of a document's metadata and properties kept with its instance. */
public final class DocumentKeys {
	public static final String FILE_PATH = "filePath";
	public static final String VERSION = "version";
	public static final String LAST_TIME = "lastTime";
	public static final String INFO = "info";
	public static final String DATE = "date";
	public static final String SNIPPET = "snippet";

	private DocumentKeys() {
	}
}
