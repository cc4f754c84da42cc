package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

class CatalogActionsTest {

	private static Catalog catalog(Project2 project) {
		Catalog catalog = project.newCatalog();
		catalog.setName("north");
		catalog.addEntry(1, new MutableVector3d(1, 2, 3), (float) Math.PI, null, new MutablePoint3d(0, 0, 1), 61_000L, "first");
		catalog.addEntry(2, new MutableVector3d(4, 5, 6), 0f, null, new MutablePoint3d(0, 0, 1), 2_000L, "second");
		catalog.commit();
		return catalog;
	}

	@Test
	void showInControllerOpensTheCatalogsTableAndNothingWithoutAProject() {
		Project2 project = new Project2(new AppContext2());
		CatalogActions.showInController(null, catalog(project));
		assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof PlanetTableFrame && w.isShowing()));
		CatalogActions.showInController(project, catalog(project));
		PlanetTableFrame frame = (PlanetTableFrame) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof PlanetTableFrame && w.isShowing()).findFirst().orElseThrow();
		assertEquals(2, Dialogs.find(frame.getContentPane(), JTable.class).get(0).getRowCount());
		frame.dispose();
	}

	@Test
	void exportWritesOneLinePerEntryToTheChosenFile(@TempDir Path dir) throws Exception {
		Project2 project = new Project2(new AppContext2());
		Path file = dir.resolve("north.txt");
		Thread chooser = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog dialog && dialog.isShowing()
							&& !Dialogs.find(dialog.getContentPane(), JFileChooser.class).isEmpty()) {
						JFileChooser fc = Dialogs.find(dialog.getContentPane(), JFileChooser.class).get(0);
						SwingUtilities.invokeLater(() -> {
							fc.setSelectedFile(file.toFile());
							fc.approveSelection();
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		chooser.start();
		CatalogActions.exportFromController(project, catalog(project));
		chooser.join();
		List<String> lines = Files.readAllLines(file);
		assertEquals(2, lines.size());
		String[] first = lines.get(0).split("\t");
		assertEquals("1 3.0 first 0:01:01 north", first[0] + " " + first[3] + " " + first[5] + " " + first[6] + " " + first[7]);
		assertEquals(180.0, Double.parseDouble(first[4]), 1e-3);
	}
}
