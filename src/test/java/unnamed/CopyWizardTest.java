package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CopyWizard: the source scan, the output's space check and the copy of each document. */
class CopyWizardTest {

	@TempDir
	Path dir;

	private CopyWizard wizard;
	private List<JTextField> fields;

	private void open() throws Exception {
		Files.writeString(Files.createDirectories(dir.resolve("src/a")).resolve("one.txt"), "one");
		Files.writeString(Files.createDirectories(dir.resolve("src/b")).resolve("two.txt"), "two");
		Files.createDirectories(dir.resolve("out"));
		SwingUtilities.invokeAndWait(() -> {
			wizard = new CopyWizard();
			fields = Dialogs.find(wizard.getContentPane(), JTextField.class);
			fields.get(0).setText(dir.resolve("src").toString());
			assertTrue(wizard.validateSource());
			fields.get(1).setText(dir.resolve("out").toString());
		});
	}

	private static JButton startButton() {
		try {
			var field = CopyWizard.class.getDeclaredField("startButton");
			field.setAccessible(true);
			return (JButton) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void startCopiesEachDocumentOfTheSource() throws Exception {
		open();
		SwingUtilities.invokeAndWait(() -> assertTrue(wizard.validateOutput()));
		assertEquals(2, wizard.fileCount);
		SwingUtilities.invokeAndWait(() -> startButton().doClick());
		for (int i = 0; i < 200 && !(Files.exists(dir.resolve("out/a/one.txt")) && Files.exists(dir.resolve("out/b/two.txt"))); i++) {
			Thread.sleep(100);
		}
		assertEquals("one", Files.readString(dir.resolve("out/a/one.txt")));
		assertEquals("two", Files.readString(dir.resolve("out/b/two.txt")));
		wizard.dispose();
	}

	@Test
	void outputWithoutTheSpaceNeededFailsTheSpaceCheck() throws Exception {
		open();
		SwingUtilities.invokeAndWait(() -> {
			wizard.totalBytes = Long.MAX_VALUE / 64;
			wizard.validateOutput();
			assertFalse(wizard.checkSpace());
			wizard.dispose();
		});
	}
}
