package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Tuple3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TransformViewer, opened by its launcher: a dropped clip file is loaded and Compute gives its rotation. */
class TransformViewerTest {

	@Test
	void computeTurnsTheDroppedFramesAxesIntoAnAxisAngle(@TempDir Path dir) throws Exception {
		Path quarter = Files.writeString(dir.resolve("clip.txt"), "1.5 2.5 -3\n\n0 1 0\n-1 0 0\n0 0 1\n");
		Path half = Files.writeString(dir.resolve("half.txt"), "0 0 0\n\n1 0 0\n0 -1 0\n0 0 -1\n");
		SwingUtilities.invokeAndWait(new MainFrameLauncher());
		TransformViewer viewer = null;
		for (Frame frame : Frame.getFrames())
			if (frame instanceof TransformViewer v && v.isShowing())
				viewer = v;
		TransformViewer shown = viewer;
		compute(shown, quarter);
		Tuple3d axis = (Tuple3d) get(shown, "axisVector");
		assertEquals(Math.PI / 2, (double) get(shown, "angle"), 1e-6);
		assertEquals(1, axis.z, 1e-6);
		assertEquals(2.5, ((Tuple3d) get(shown, "wVector")).y, 1e-6);
		// axes x, -y, -z: a half turn about x
		compute(shown, half);
		SwingUtilities.invokeAndWait(shown::dispose);
		assertEquals(Math.PI, (double) get(shown, "angle"), 1e-6);
		assertEquals(1, Math.abs(axis.x), 1e-6);
	}

	@Test
	void computeBeforeAnyFileLeavesTheResultsEmpty() throws Exception {
		TransformViewer viewer = new TransformViewer();
		SwingUtilities.invokeAndWait(((JButton) get(viewer, "computeButton"))::doClick);
		SwingUtilities.invokeAndWait(viewer::dispose);
		assertEquals(0, (double) get(viewer, "angle"));
	}

	private static void compute(TransformViewer viewer, Path clip) throws Exception {
		Method drop = TransformViewer.class.getDeclaredMethod("dropFiles", File[].class);
		drop.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			try {
				drop.invoke(viewer, (Object) new File[] { clip.toFile() });
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			((JButton) get(viewer, "computeButton")).doClick();
		});
	}

	private static Object get(Object owner, String name) {
		try {
			Field field = TransformViewer.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
