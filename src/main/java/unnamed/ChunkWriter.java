package unnamed;

import java.io.ByteArrayOutputStream;

/** Collects in memory the bytes of the chunks of one data source, to be written out to its file. */
public class ChunkWriter extends ByteArrayOutputStream {
	private final DataSource source;

	public ChunkWriter(DataSource source) {
		this.source = source;
	}
}
