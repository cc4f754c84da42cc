package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileChooserDialogTest {

	/** Shows the dialog over the working folder's tree; {@code act} works on it once it shows. */
	private static FileEntry choose(Path dir, Consumer<FileChooserDialog> act) throws Exception {
		AppContext2 service = new AppContext2();
		AppModel model = new AppModel("chooser", ProductType.MYSURVEYAPPLICATION, dir, null, "", false);
		AtomicReference<FileChooserDialog> dialog = new AtomicReference<>();
		AtomicReference<FileEntry> chosen = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> dialog.set(new FileChooserDialog(null, service, model, new ConfigStore(), null).init()));
		Thread user = new Thread(() -> {
			try {
				while (!dialog.get().isShowing())
					Thread.sleep(50);
				SwingUtilities.invokeAndWait(() -> act.accept(dialog.get()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		user.start();
		SwingUtilities.invokeAndWait(() -> chosen.set(dialog.get().showDialog()));
		user.join();
		return chosen.get();
	}

	@Test
	void doubleClickChoosesTheSelectedFile(@TempDir Path dir) throws Exception {
		FileEntry pom = new FileEntry(null, new File("pom.xml"));
		FileEntry chosen = choose(dir, d -> {
			d.treeTable.select(((ColumnTreeModel) d.treeTable.getTreeTableModel()).itemFor(AppContext.current().resolve(pom), null));
			d.treeTable.dispatchEvent(new MouseEvent(d.treeTable, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
		});
		assertEquals(new File("pom.xml").getAbsoluteFile(), chosen.getFile());
	}

	@Test
	void closingTheWindowCancels(@TempDir Path dir) throws Exception {
		FileEntry chosen = choose(dir, d -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		assertNull(chosen);
		assertEquals(true, dir.resolve("chooser.properties").toFile().isFile());
	}
}
