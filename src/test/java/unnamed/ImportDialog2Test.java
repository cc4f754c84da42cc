package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ImportDialog2: the imported groups' files are listed; the filter text keeps the rows whose name it matches. */
class ImportDialog2Test {

	@Test
	void theFilterTextKeepsTheMatchingFiles(@TempDir Path dir) throws Exception {
		Item2 parent = new Item2("imports");
		Instance cube = Instance.open(parent, Files.writeString(dir.resolve("cube.obj"), "v 0 0 0\n"));
		Instance site = Instance.open(parent, Files.writeString(dir.resolve("site.msz"), "x"));
		AppContext2 app = new AppContext2();
		app.getSubscriptionTable();
		Registry2[] cache = SubscriptionTable.getFilterCache();
		SubscriptionTable.setFilterCache(null); // as with a session's registry: no status fall-through (:308)
		SwingUtilities.invokeAndWait(() -> {
			ImportDialog2 dialog = new ImportDialog2(app);
			dialog.processItems(List.of(cube, site));
			assertEquals(2, dialog.getController().table.getRowCount());
			Dialogs.find(dialog.getContentPane(), JCheckBox.class).get(0).doClick();
			Dialogs.find(dialog.getContentPane(), JTextField.class).get(1).setText("cube");
			assertEquals(1, dialog.getController().table.getRowCount());
			dialog.dispose();
		});
		SubscriptionTable.setFilterCache(cache);
	}
}
