package unnamed;

import java.io.ByteArrayOutputStream;

public class ChunkWriter extends ByteArrayOutputStream {
	private final DataSource source;

	public ChunkWriter(DataSource source) {
		this.source = source;
	}
}
