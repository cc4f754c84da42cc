package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * BenchmarkRunner (its main stops at the hidden log folder variable): the first path from the
 * arguments, the second asked on the console, then each image with a counterpart turned by the
 * default -pi/2 into the third path.
 */
class BenchmarkRunnerTest {

	@Test
	void runsTasksWithCounterparts(@TempDir Path dir) throws Exception {
		Path ref = Files.createDirectory(dir.resolve("ref")), out = Files.createDirectory(dir.resolve("out"));
		BufferedImage img = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
		ImageIo.write(img, dir.resolve("a.png"), ImageFormat.PNG);
		ImageIo.write(img, dir.resolve("b.png"), ImageFormat.PNG);
		ImageIo.write(img, ref.resolve("a.png"), ImageFormat.PNG);
		PrintStream console = new PrintStream(new java.io.ByteArrayOutputStream());
		InputPaths paths = InputPaths.parse(new String[] { dir.toString() }, console);
		paths.thirdPath = out;
		Method run = BenchmarkRunner.class.getDeclaredMethod("runBenchmark", PrintStream.class, java.io.InputStream.class, InputPaths.class);
		run.setAccessible(true);
		byte[] answers = (ref + "\ny\n").getBytes(StandardCharsets.UTF_8);
		assertEquals(0, run.invoke(null, console, new ByteArrayInputStream(answers), paths));
		assertEquals(1, paths.results.size());
		BufferedImage turned = ImageIo.read(out.resolve("a.png"));
		assertEquals(10, turned.getWidth());
		assertEquals(20, turned.getHeight());
	}
}
