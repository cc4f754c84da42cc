package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HistogramTest {

	/** An unsigned 8-bit gray buffer: each pixel counts in the bin of its value, black is skipped without the zero bin. */
	@Test
	void bytesCountInTheirOwnBins() {
		int[] bins = Histogram.histogramOfBytes(new byte[] { 0, 0, (byte) 200, (byte) 255 }, 2, 2, false);
		assertEquals(0, bins[0]);
		assertEquals(1, bins[200]);
		assertEquals(1, bins[255]);
		assertEquals(0, bins[128]);
	}
}
