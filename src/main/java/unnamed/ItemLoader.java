package unnamed;

import java.io.IOException;
import java.nio.file.Path;

public final class ItemLoader {

	private ItemLoader() {
	}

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
