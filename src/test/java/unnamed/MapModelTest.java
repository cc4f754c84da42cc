package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A rectangle drawn with two clicks on the annotation dialog is in the saved image. */
class MapModelTest {

	@Test
	void rectangleIsSaved(@TempDir Path dir) throws Exception {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 200, 100);
		MapModel dialog = new MapModel(null, image, new AppContext2(), 1);
		dialog.canvas.setSize(210, 110);
		dialog.selectTool(ToolKind.RECTANGLES);
		click(dialog.canvas, 65, 25);
		click(dialog.canvas, 125, 65);
		Path out = dir.resolve("out.png");
		dialog.beginTask("t", out, CompletableFuture.completedFuture(null));
		saveButton(dialog.getContentPane()).doClick();
		BufferedImage saved = ImageIO.read(out.toFile());
		assertEquals(Color.RED.getRGB(), saved.getRGB(60, 40));
		assertEquals(Color.WHITE.getRGB(), saved.getRGB(90, 40));
	}

	@Test
	void arrowToolCanBePickedAfterATaskBegins() throws Exception {
		MapModel dialog = new MapModel(null, new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB), new AppContext2(), 1);
		dialog.beginTask("t", null, CompletableFuture.completedFuture(null));
		assertInstanceOf(ArrowTool.class, dialog.selectTool(ToolKind.ARROWS));
	}

	@Test
	void capturedImageIsScaledByTheFactor() throws Exception {
		ScreenComponent view = new ScreenComponent(org.jogamp.java3d.utils.universe.SimpleUniverse.getPreferredConfiguration());
		view.setPreferredSize(new java.awt.Dimension(40, 30));
		javax.swing.JFrame frame = new javax.swing.JFrame();
		frame.add(view);
		frame.pack();
		frame.setVisible(true);
		try {
			CaptureSource source = new CaptureSource();
			source.component = view;
			MapModel dialog = new MapModel(null, source, new AppContext2(), 2);
			assertEquals(80, dialog.getBaseImage().getWidth());
			assertEquals(60, dialog.getBaseImage().getHeight());
		} finally {
			frame.dispose();
		}
	}

	private static void click(Component c, int x, int y) {
		((MapPanel) c).mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}

	private static JButton saveButton(Container c) {
		for (Component child : c.getComponents()) {
			JButton b = child.getClass() == JButton.class ? (JButton) child
					: child instanceof Container k ? saveButton(k) : null;
			if (b != null) {
				return b;
			}
		}
		return null;
	}
}
