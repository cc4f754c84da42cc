package unnamed;

import java.io.IOException;

public final class HeaderReader {

	private HeaderReader() {
	}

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
