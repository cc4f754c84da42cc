package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportDialogTest {

	@TempDir
	Path dir;

	@Test
	void exportsChosenEditionsAndRefusesUnknownOne() throws Exception {
		Path out = dir.resolve("features.txt");
		ExportDialog.exportSelection(out.toString(), new ArrayList<>(List.of("EXPERT", "STANDARD")));
		List<String> lines = Files.readAllLines(out);
		assertEquals("EXPERTSTANDARD", lines.get(0));
		assertEquals(1 + Feature.values().length, lines.size());
		assertThrows(IllegalArgumentException.class,
				() -> ExportDialog.exportSelection(out.toString(), new ArrayList<>(List.of("EXPERT", "NOSUCH"))));
	}

	@Test
	void launcherFillsTable() throws Exception {
		SwingUtilities.invokeAndWait(new MainLauncher2());
		ExportDialog dialog = (ExportDialog) java.util.Arrays.stream(java.awt.Frame.getFrames())
				.filter(f -> f instanceof ExportDialog && f.isShowing()).findFirst().orElseThrow();
		JTable table = find(dialog, JTable.class);
		assertEquals(Feature.values().length, table.getRowCount());
		assertEquals(2 + EdfType.values().length, table.getColumnCount());
		assertTrue(table.getColumnModel().getColumn(2 + EdfType.EXPERT.ordinal()).getMaxWidth() > 0);
		dialog.dispose();
	}

	static <T> T find(java.awt.Container root, Class<T> type, String... text) {
		for (java.awt.Component c : root.getComponents()) {
			if (type.isInstance(c) && (text.length == 0 || text[0].equals(((javax.swing.AbstractButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof java.awt.Container child) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
