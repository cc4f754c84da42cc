package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.lang.reflect.Method;

import org.junit.jupiter.api.Test;

/** ImageSplitter: an RGBA image split into colour and alpha combines back, the mask kept in the colour's lowest bits. */
class ImageSplitterTest {

	private static Object call(String name, Class<?>[] types, Object... args) throws Exception {
		Method method = ImageSplitter.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method.invoke(new ImageSplitter(), args);
	}

	@Test
	void splitsAndCombinesBack() throws Exception {
		BufferedImage rgba = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		rgba.setRGB(0, 0, 0x80FF0303);
		rgba.setRGB(1, 0, 0x10204060);
		BufferedImage colour = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		BufferedImage alpha = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_GRAY);
		Class<?> image = BufferedImage.class;
		call("splitChannels", new Class<?>[] { image, image, image }, rgba, colour, alpha);
		assertEquals(0x80, alpha.getRaster().getSample(0, 0, 0));

		BufferedImage mask = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		mask.setRGB(0, 0, 0xFFFFFF);
		BufferedImage back = (BufferedImage) call("combineChannels", new Class<?>[] { image, image, image }, alpha, colour, mask);
		assertEquals(0x80FE0202, back.getRGB(0, 0));
		assertEquals(0x10204061, back.getRGB(1, 0));
	}

	/** A header of a 3 x 2 image: height and width each in two halves, high words first, then low words. */
	@Test
	void readsDimensions() {
		assertEquals(new Dimension(3, 2), new ImageSplitter().readDimensions(new byte[] { 0, 0, 0, 0, 0, 2, 0, 3 }));
	}
}
