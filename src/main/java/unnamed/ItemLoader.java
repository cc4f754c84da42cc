package unnamed;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Reads one entity of a binary archive: its type (int, negative: no entity), group key (long),
 * identifier (UTF), layer count (int) and attributes (see {@link Instance#readProperties}).
 */
public final class ItemLoader {

	private ItemLoader() {
	}

	/** The entity, or null when the record holds none (a negative type). */
	public static StoredEntity read(Reader in, Credentials credentials, String version, String revision, Path mapOrigin)
			throws IOException {
		int type = in.readInt();
		if (type < 0)
			return null;
		long groupKey = in.readLong();
		String identifier = in.readUTF();
		int layers = in.readInt();
		return new StoredEntity(type, groupKey, identifier, layers, Instance.readProperties(in, version, revision));
	}
}
