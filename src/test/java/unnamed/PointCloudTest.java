package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.junit.jupiter.api.Test;

import geometry2.ColorValue;

class PointCloudTest {

	/** A square of red points on a point canvas: the middle of the canvas turns red on the screen. */
	@Test
	void drawsThePointsInTheirColour() throws Exception {
		List<Candidate> points = new ArrayList<>();
		for (int i = 0; i < 40000; i++)
			points.add(new PackedVertex((i % 200 - 100) * 0.002F, (i / 200 - 100) * 0.002F, 0F, 0xFFFF0000, i));
		PointCloud.setPointSize(4F);
		PointCanvas[] canvas = new PointCanvas[1];
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			canvas[0] = new PointCanvas(SimpleUniverse.getPreferredConfiguration());
			frame.add(canvas[0]);
			frame.setSize(200, 200);
			frame.setVisible(true);
		});
		SimpleUniverse universe = new SimpleUniverse(canvas[0]);
		try {
			universe.getViewingPlatform().setNominalViewingTransform();
			universe.addBranchGraph(new PointCloud(points, null));
			Thread.sleep(3000);
			Point at = canvas[0].getLocationOnScreen();
			BufferedImage shot = new Robot().createScreenCapture(
					new Rectangle(at.x + canvas[0].getWidth() / 2 - 10, at.y + canvas[0].getHeight() / 2 - 10, 20, 20));
			int red = 0;
			for (int y = 0; y < 20; y++)
				for (int x = 0; x < 20; x++)
					if ((shot.getRGB(x, y) & 0xFFFFFF) == 0xFF0000)
						red++;
			assertTrue(red > 200, "red pixels: " + red);
		} finally {
			universe.cleanup();
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	void aLowerTargetKeepsTheHighlightOfTheHigherOne() {
		PointCloud cloud = new PointCloud();
		assertTrue(cloud.updateTarget(new ColorValue(0F, 5F, 0F)));
		assertFalse(cloud.updateTarget(new ColorValue(0F, 1F, 0F)));
		assertTrue(cloud.updateTarget(new ColorValue(0F, 7F, 0F)));
	}
}
