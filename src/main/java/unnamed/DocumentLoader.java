package unnamed;

import java.nio.file.Path;

public class DocumentLoader {

	public final Path path;
	public final ItemKind kind;
	public final Credentials credentials;
	public String format;
	public String formatVersion;
	public String formatRevision;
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
