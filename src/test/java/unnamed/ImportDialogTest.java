package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import org.jogamp.vecmath.Point3d;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry2.Matrix;

/** ImportDialog: the chosen files set its options; a file's model is placed in metres and scene axes. */
class ImportDialogTest {

	@Test
	void theChosenFilesFormatSetsTheOptions(@TempDir Path dir) throws Exception {
		Path obj = Files.writeString(dir.resolve("cube.obj"), "v 0 0 0\nf 1 1 1\n");
		Path msz = Files.writeString(dir.resolve("site.msz"), "x");
		ImportDialog[] dialog = new ImportDialog[1];
		SwingUtilities.invokeAndWait(() -> dialog[0] = new ImportDialog(null, new AppContext2(), AppModel.getInstance()));
		SwingUtilities.invokeLater(() -> dialog[0].show(List.of(obj.toFile())));
		for (int i = 0; i < 100 && !dialog[0].isShowing(); i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> {
			List<JCheckBox> checks = Dialogs.find(dialog[0].getContentPane(), JCheckBox.class);
			assertTrue(checks.get(2).isVisible() && checks.get(2).isEnabled()); // an OBJ mesh may be converted
			List<JComboBox> combos = Dialogs.find(dialog[0].getContentPane(), JComboBox.class);
			assertTrue(combos.get(0).isEnabled()); // and its unit is chosen
			dialog[0].selectedFiles = List.of(msz.toFile());
			dialog[0].refreshState();
			assertFalse(checks.get(2).isVisible()); // the native model is not converted
			assertFalse(combos.get(0).isEnabled()); // and holds metres
			dialog[0].dispose();
		});
	}

	@Test
	void aMillimetreYUpModelIsTurnedAndScaledIntoTheScene() {
		Matrix m = Importer.computeTransform(FileFormat2.OBJ, Path.of("a.obj"), Axis.Y_UP, LengthUnit.MILLIMETRE.getFactor(), null);
		Point3d p = new Point3d(0, 1000, 0);
		m.transform(p);
		assertEquals(0, p.distance(new Point3d(0, 0, 1)), 1e-9);
	}
}
