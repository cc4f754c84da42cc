package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PageBufferTest {

	@Test
	void distributesChunksToTheirSourcesAndAppendsThemToTheirFiles(@TempDir Path dir) throws Exception {
		File a = dir.resolve("a/part.bin").toFile();
		File b = dir.resolve("b/part.bin").toFile();
		DataSource sa = () -> a, sb = () -> b;
		PageBuffer page = new PageBuffer("p", ByteBuffer.wrap("aaa--bbbbaa".getBytes(StandardCharsets.US_ASCII)), 4);
		page.add(sa, 3);
		page.skip(2);
		page.add(sb, 4);
		page.add(sa, 2);

		Map<DataSource, ChunkWriter> writers = new HashMap<>();
		assertEquals(9, page.distribute(writers, new byte[16]));
		for (Map.Entry<DataSource, ChunkWriter> e : writers.entrySet()) {
			PageBuffer.writeStream(e.getKey(), e.getValue());
		}
		PageBuffer.writeFile(sb, ByteBuffer.wrap("b".getBytes(StandardCharsets.US_ASCII)), null);

		assertArrayEquals("aaaaa".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(a.toPath()));
		assertArrayEquals("bbbbb".getBytes(StandardCharsets.US_ASCII), Files.readAllBytes(b.toPath()));
		assertEquals(2, page.getSkipped());
	}
}
