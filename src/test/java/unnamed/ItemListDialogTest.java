package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ItemListDialog lists each asked licence feature with the count the licence grants: none without a valid licence. */
class ItemListDialogTest {

	@TempDir
	Path dir;

	@Test
	void listsEachFeatureWithNoCountWithoutAValidLicence() {
		ObfuscationKeys keys = new AppModel("app", ProductType.MYSURVEYAPPLICATION, dir, dir.resolve("lic"), "", false).getLicense();
		ItemListDialog dialog = new ItemListDialog(null, keys, "scans", "stations");
		List<String> rows = new ArrayList<>();
		collect(dialog.getContentPane(), rows);
		assertEquals(List.of("scans 0", "stations 0"), rows);
		dialog.dispose();
	}

	private static void collect(Container c, List<String> rows) {
		for (Component child : c.getComponents()) {
			if (child instanceof ItemRow row)
				rows.add(((JLabel) row.getComponent(0)).getText() + " " + ((JLabel) row.getComponent(1)).getText());
			else if (child instanceof Container inner)
				collect(inner, rows);
		}
	}
}
