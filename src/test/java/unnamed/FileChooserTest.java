package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FileChooser: a chooser made earlier opens in the folder remembered after it was made. */
class FileChooserTest {

	@TempDir
	Path dir;

	@Test
	void opensInFolderRememberedLater() throws Exception {
		File a = Files.createDirectories(dir.resolve("a")).toFile();
		File b = Files.createDirectories(dir.resolve("b")).toFile();
		FileChooser fc = new FileChooser(a);
		FileChooser.rememberDirectory(b);
		new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window w : Window.getWindows())
					if (w.isShowing() && !Dialogs.find(w, FileChooser.class).isEmpty()) {
						SwingUtilities.invokeLater(fc::cancelSelection);
						return;
					}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
		assertEquals(JFileChooser.CANCEL_OPTION, fc.showOpenDialog(null));
		assertEquals(b, fc.getCurrentDirectory());
	}
}
