package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MainFrame3: a typed folder loads as a report; split export writes each level's points to its own file, afresh on each export. */
class MainFrame3Test {

	@TempDir
	Path dir;

	@Test
	void loadsTheTypedFolderAndExportsOneFilePerLevel() throws Exception {
		Path tree = Files.createDirectories(dir.resolve("tree").resolve("a"));
		Files.writeString(tree.resolve("p.txt"), "10 20 30 255\nnot a point\n");
		SwingUtilities.invokeAndWait(new MainLauncher3());
		MainFrame3 frame = (MainFrame3) MainFrame3.frame;
		SwingUtilities.invokeAndWait(() -> {
			frame.pathField.setText(dir.resolve("tree").toString());
			frame.pathField.dispatchEvent(new KeyEvent(frame.pathField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("1", frame.fileStatusLabel.getText());

		Field split = MainFrame3.class.getDeclaredField("splitRadio");
		split.setAccessible(true);
		((JRadioButton) split.get(frame)).setSelected(true);
		Method export = MainFrame3.class.getDeclaredMethod("exportReport");
		export.setAccessible(true);
		export.invoke(frame);
		assertEquals(List.of("1", "  -20    10    30 2 0 0 255"), Files.readAllLines(dir.resolve("tree2")));
		// a second export replaces the level file
		export.invoke(frame);
		assertEquals(List.of("1", "  -20    10    30 2 0 0 255"), Files.readAllLines(dir.resolve("tree2")));
		frame.dispose();
	}

	@Test
	void aTypedPlainFileIsNoReport() throws Exception {
		Path file = Files.writeString(dir.resolve("p.txt"), "10 20 30\n");
		SwingUtilities.invokeAndWait(new MainLauncher3());
		MainFrame3 frame = (MainFrame3) MainFrame3.frame;
		SwingUtilities.invokeAndWait(() -> {
			frame.pathField.setText(file.toString());
			frame.pathField.dispatchEvent(new KeyEvent(frame.pathField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		Field run = MainFrame3.class.getDeclaredField("runButton");
		run.setAccessible(true);
		assertFalse(((JButton) run.get(frame)).isEnabled());
		frame.dispose();
	}
}
