package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** ImagePanel stretches its image over the whole panel. */
class ImagePanelTest {

	@Test
	void imageIsStretchedToThePanel() {
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 0, Color.BLUE.getRGB());
		ImagePanel panel = new ImagePanel();
		panel.setImage(image);
		panel.setSize(20, 10);
		BufferedImage out = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		panel.paintComponent(out.getGraphics());
		assertEquals(Color.BLUE.getRGB(), out.getRGB(15, 8));
		assertEquals(Color.BLACK.getRGB(), out.getRGB(4, 8));
	}
}
