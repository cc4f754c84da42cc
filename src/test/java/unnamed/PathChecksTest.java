package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

/** PathChecks: the 4-byte int coding of the packed records and the data streams over buffers. */
class PathChecksTest {

	@Test
	void intBytesRoundTripLeastSignificantFirst() {
		assertArrayEquals(new byte[] { 0x01, 0x4F, 0x53, 0x4D }, PathChecks.intToBytes(0x4D534F01));
		for (int v : new int[] { 0, -1, -123456, Integer.MIN_VALUE, 0x7F80FF01 })
			assertEquals(v, PathChecks.bytesToInt(PathChecks.intToBytes(v)));
	}

	@Test
	void bufferStreamsRoundTrip() throws Exception {
		byte[] data = new byte[12];
		try (DataOutputStream out = PathChecks.byteArrayOutput(data)) {
			out.writeInt(-7);
			out.writeDouble(2.5);
		}
		DataInputStream in = PathChecks.bufferInput(ByteBuffer.wrap(data));
		assertEquals(-7, in.readInt());
		assertEquals(2.5, in.readDouble());
		assertEquals(-1, in.read());
	}
}
