package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

/** The checks of imported record files, as the report lists them: each fault of faulty.txt, none of clean.txt. */
class ReportDialogTest {

	static void collect(Component c, Map<String, String> out) {
		if (c instanceof CategoryPanel p) {
			out.put(((TitledBorder) p.getBorder()).getTitle(), ((JTextArea) p.getComponent(0)).getText());
		} else if (c instanceof Container box) {
			for (Component child : box.getComponents()) {
				collect(child, out);
			}
		}
	}

	@Test
	void reportListsTheFaultsOfEachKind() throws Exception {
		Path dir = Path.of(getClass().getResource("/records").toURI());
		LocatorFactory factory = new LocatorFactory(new AppContext2(), new Credentials());
		factory.importFiles(List.of(dir.resolve("faulty.txt").toFile(), dir.resolve("clean.txt").toFile(), new File("none")), new Credentials().getDataRecord().createElement("r", "", 0L, null).getItem(), true, p -> { });
		Map<String, String> shown = new LinkedHashMap<>();
		ReportDialog dialog = new ReportDialog(null, factory);
		collect(dialog.get().getContentPane(), shown);
		// titled by the last file read, not by the missing one
		assertEquals("clean.txt", dialog.get().getTitle());
		assertEquals(Map.of(
				"FILECHECK_HEADER", "1\nfaulty.txt: 1\n",
				"LINECHECK_STATION_NAME", "1\nfaulty.txt: 2\n",
				"LINECHECK_STATE_MISSING", "3\nfaulty.txt: 3, 4, 5\n",
				"LOCATORCHECK_NOT_FOUND", "1\nfaulty.txt: 6\n",
				"EQUIPMENTCHECK_DUPLICATED", "1\nfaulty.txt: 7\n"), shown);
		assertEquals(List.of(2, 1, 0), List.of(factory.getImported(), factory.getSkipped(), factory.getFailed()));
	}
}
