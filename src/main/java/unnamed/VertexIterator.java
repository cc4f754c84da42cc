package unnamed;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class VertexIterator implements Iterator<Candidate> {

	private final ByteBuffer source;
	private final byte[] data;
	private final int size;
	private final PackedVertex buffer;
	private final int count;
	private final int whole;
	private int read;

	public VertexIterator(ByteBuffer source, byte[] data, int size, PackedVertex buffer, int count, int whole) {
		this.source = source;
		this.data = data;
		this.size = size;
		this.buffer = buffer;
		this.count = count;
		this.whole = whole;
	}

	@Override
	public boolean hasNext() {
		return read < count && (read + 1) * size <= whole && source.remaining() >= size;
	}

	@Override
	public Candidate next() {
		if (!hasNext())
			throw new NoSuchElementException();
		source.get(data, 0, size);
		read++;
		PackedVertex.readInto(data, 0, buffer);
		return buffer;
	}
}
