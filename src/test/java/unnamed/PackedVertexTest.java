package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

class PackedVertexTest {

	/** A vertex put into a buffer (x negated, in thousandths) is read back with its colour and index. */
	@Test
	void colourAndIndexComeBack() {
		ByteBuffer buffer = ByteBuffer.allocate(20);
		new PackedVertex(1.5F, -2F, 3.25F, 0xFF808080, 7).putTo(buffer);
		MutableVertex read = PackedVertex.fromBytes(buffer.array(), 0);
		assertEquals(0xFF808080, read.getColor());
		assertEquals(7, read.getIndex());
		assertEquals(1.5, read.getX(), 1e-6);
		assertEquals(-2.0, read.getY(), 1e-6);
	}
}
