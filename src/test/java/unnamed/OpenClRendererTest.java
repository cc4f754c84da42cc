package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import benchmark.ClUtil;
import image.ImageSize;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class OpenClRendererTest {

	/** On the CPU OpenCL the render reaches the program build, whose hidden name stops it: COMPILE_FAILED, no image. */
	@Test
	void renderStopsAtTheHiddenProgram() {
		assumeTrue(ClUtil.getInstance().isAvailable());
		List<Float> progress = new ArrayList<>();
		Logger2 log = new Logger2() {
			@Override
			public void accept(Float p, String message) {
				progress.add(p);
			}
		};
		OpenClRenderer renderer = new OpenClRenderer(null, new Credentials());
		ImageResult result = renderer.render(null, ImageSize._2K, log);
		assertEquals(ResultCode.COMPILE_FAILED, result.getCode());
		assertEquals(false, result.hasImage());
		assertEquals(List.of(0F), progress);
		assertEquals(1.0, renderer.getTransform().m00);
	}
}
