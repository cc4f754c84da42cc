package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ScanWindow2: dropped scans become numbered rows; Start is refused without a licence; a row converts as Start's worker does. */
class ScanWindow2Test {

	@TempDir
	Path dir;

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	private static Object get(ScanWindow2 w, String name) throws ReflectiveOperationException {
		Field f = ScanWindow2.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(w);
	}

	@Test
	void droppedScansBecomeRowsStartIsRefusedAndARowConverts() throws Exception {
		MainWindow3Test.writeE57(dir.resolve("siteA"), new String[] { "Scan1", "Scan2" }, new double[][][] { { { 1, 2, 3 }, { 4, 5, 6 } }, { { 7, 8, 9 } } });
		MainWindow3Test.writeE57(dir.resolve("siteB"), new String[] { "Scan1" }, new double[][][] { { { 10, 20, 30 } } });
		Path out = dir.resolve("out");
		ScanWindow2[] w = new ScanWindow2[1];
		Method drop = ScanWindow2.class.getDeclaredMethod("scanFiles", File[].class);
		drop.setAccessible(true);
		SwingUtilities.invokeAndWait(() -> {
			w[0] = new ScanWindow2(out);
			try {
				drop.invoke(w[0], (Object) new File[] { dir.resolve("siteA").toFile(), dir.resolve("siteB").toFile() });
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		FileTableModel2 table = (FileTableModel2) get(w[0], "resultTable");
		JToggleButton start = (JToggleButton) get(w[0], "startButton");
		await(() -> start.isEnabled());
		assertEquals(List.of("001", "002", "003"), List.of(table.getRow(0).getOutputName(), table.getRow(1).getOutputName(), table.getRow(2).getOutputName()));
		assertEquals("1", table.getRow(2).getComment());

		// the licence stand-in grants no scan count: Start shows an error and converts nothing
		Thread answer = Dialogs.answer(p -> { }, JOptionPane.OK_OPTION);
		SwingUtilities.invokeAndWait(start::doClick);
		answer.join();
		assertFalse(Files.exists(out));

		// behind the check, Start hands each row to its worker with the suffix
		ConfigLoader row = table.getRow(2);
		ConfigLoader.prepareOutput(out);
		ConversionWorker worker = new ConversionWorker(new SettingsDialog2.Options(), row, row.getProgressListener(), false, out, "_b");
		worker.addPropertyChangeListener(row.getProgressListener());
		worker.execute();
		await(() -> row.getState() == 1);
		((JFrame) get(w[0], "frame")).dispose();
		assertEquals("10.0 20.0 30.0 0.5", Files.readAllLines(out.resolve("003_b.ptx")).get(10));
	}
}
