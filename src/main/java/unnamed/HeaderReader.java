package unnamed;

import java.io.IOException;

/** Reads the header of a binary archive: a count, then that many pairs of UTF key and UTF value. */
public final class HeaderReader {

	private HeaderReader() {
	}

	/** The header, or null (told to the log) when it can't be read. */
	public static PropertyMap read(Reader in, MessagePanel log) {
		try {
			PropertyMap header = new PropertyMap();
			for (int i = in.readInt(); i > 0; i--)
				header.put(in.readUTF(), in.readUTF());
			return header;
		} catch (IOException e) {
			log.error(e);
			return null;
		}
	}
}
