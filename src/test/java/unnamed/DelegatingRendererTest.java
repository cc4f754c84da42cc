package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class DelegatingRendererTest {

	/** A tab that draws a red pixel in the views it accepts: the one source given. */
	static class Tab extends Renderer implements SessionTab {
		final CaptureSource own;

		Tab(CaptureSource own) {
			this.own = own;
		}

		@Override
		public boolean accepts(CaptureSource source) {
			return source == own;
		}

		@Override
		public boolean paint(Graphics2D g, Style2 style, CaptureSource source) {
			g.setColor(Color.RED);
			g.fillRect(0, 0, 1, 1);
			return true;
		}
	}

	@Test
	void theActiveTabDrawsWhenItIsARenderer() {
		Session3 session = new Session3();
		CaptureSource source = new CaptureSource();
		DelegatingRenderer renderer = new DelegatingRenderer(new Session2());
		assertFalse(renderer.accepts(source));
		session.register(new Tab(new CaptureSource()));
		session.register(new Tab(source));
		assertTrue(renderer.accepts(source));
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		renderer.paint(image.createGraphics(), Style2.VIEW3D, source);
		assertEquals(Color.RED.getRGB(), image.getRGB(0, 0));
	}
}
