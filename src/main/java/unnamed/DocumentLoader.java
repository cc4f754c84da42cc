package unnamed;

import java.nio.file.Path;

/** The document that a loaded archive's map file gives: its path, kind and configuration, and the format it was read in. */
public class DocumentLoader {

	public final Path path;
	public final ItemKind kind;
	public final Credentials credentials;
	public String format;
	public String formatVersion;
	public String formatRevision;
	/** Whether the archive was read in its alternate (whole-scene) form. */
	public boolean alternate;

	private DocumentLoader(Path path, ItemKind kind, Credentials credentials) {
		this.path = path;
		this.kind = kind;
		this.credentials = credentials;
	}

	public static DocumentLoader create(Path path, ItemKind kind, Credentials credentials) {
		return new DocumentLoader(path, kind, credentials);
	}
}
