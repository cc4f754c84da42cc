package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FolderScannerFrame: the scan lists every file below the folder and counts the listed ones; a missing folder can't be scanned. */
class FolderScannerFrameTest {

	@TempDir
	Path dir;

	private static <T> T field(FolderScannerFrame frame, String name, Class<T> type) throws ReflectiveOperationException {
		Field f = FolderScannerFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return type.cast(f.get(frame));
	}

	@Test
	void listsAndCountsTheFilesBelowTheFolder() throws Exception {
		Files.writeString(dir.resolve("a.txt"), "a");
		Files.writeString(Files.createDirectories(dir.resolve("sub")).resolve("b.txt"), "b");
		FolderScannerFrame[] frame = new FolderScannerFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new FolderScannerFrame());
		JTextField path = field(frame[0], "pathField", JTextField.class);
		AbstractButton load = field(frame[0], "overrideCheck", AbstractButton.class);
		AbstractButton scan = field(frame[0], "scanButton", AbstractButton.class);
		SwingUtilities.invokeAndWait(() -> {
			path.setText(dir.resolve("missing").toString());
			load.doClick();
		});
		assertFalse(scan.isEnabled());
		SwingUtilities.invokeAndWait(() -> {
			path.setText(dir.toString());
			load.doClick();
			scan.doClick();
		});
		assertEquals("22", scan.getText());
		String out = field(frame[0], "outputArea", JTextArea.class).getText();
		assertEquals("A.TXT" + "SUB/B.TXT", out);
		frame[0].dispose();
	}
}
