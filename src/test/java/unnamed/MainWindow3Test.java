package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MainWindow3: each scan position of an added E57 file is a row, duplicates are marked, Start converts each row to PTX. */
class MainWindow3Test {

	@TempDir
	Path dir;

	/** Writes an E57 file (pages of 1024 bytes, checksums left 0) with one double x/y/z packet per scan. */
	static void writeE57(Path file, String[] names, double[][][] scans) throws IOException {
		ByteBuffer l = ByteBuffer.allocate(4080).order(ByteOrder.LITTLE_ENDIAN);
		l.position(48);
		StringBuilder xml = new StringBuilder("<e57Root><data3D>");
		for (int s = 0; s < scans.length; s++) {
			int section = l.position(), n = scans[s].length, length = 12 + 24 * n;
			l.put((byte) 1).put(new byte[7]).putLong(32 + length).putLong(phys(section + 32)).putLong(0);
			l.put((byte) 1).put((byte) 0).putShort((short) (length - 1)).putShort((short) 3);
			for (int a = 0; a < 3; a++)
				l.putShort((short) (8 * n));
			for (int a = 0; a < 3; a++)
				for (double[] p : scans[s])
					l.putDouble(p[a]);
			xml.append("<vectorChild><name>").append(names[s]).append("</name><points fileOffset=\"").append(phys(section))
					.append("\" recordCount=\"").append(n).append("\"><prototype><cartesianX type=\"Float\"/>")
					.append("<cartesianY type=\"Float\"/><cartesianZ type=\"Float\"/></prototype></points></vectorChild>");
		}
		byte[] x = xml.append("</data3D></e57Root>").toString().getBytes(StandardCharsets.UTF_8);
		int xmlAt = l.position();
		l.put(x);
		l.put(0, "ASTM-E57".getBytes(StandardCharsets.US_ASCII)).putLong(24, phys(xmlAt)).putLong(32, x.length).putLong(40, 1024);
		byte[] out = new byte[4096];
		for (int page = 0; page < 4; page++)
			System.arraycopy(l.array(), page * 1020, out, page * 1024, 1020);
		Files.write(file, out);
	}

	private static long phys(long logical) {
		return logical / 1020 * 1024 + logical % 1020;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	@Test
	void addsEachScanPositionMarksDuplicatesAndConvertsEachRow() throws Exception {
		writeE57(dir.resolve("siteA"), new String[] { "Scan1", "Scan2" }, new double[][][] { { { 1, 2, 3 }, { 4, 5, 6 } }, { { 7, 8, 9 } } });
		writeE57(dir.resolve("siteB"), new String[] { "Scan1" }, new double[][][] { { { 10, 20, 30 } } });
		Files.writeString(dir.resolve("notes.txt"), "not a scan");
		MainWindow3[] window = new MainWindow3[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new MainWindow3();
			window[0].addFiles(new File[] { dir.resolve("siteA").toFile(), dir.resolve("siteB").toFile(), dir.resolve("notes.txt").toFile() });
		});
		FileTableModel2 table = window[0].table;
		await(() -> table.getItemCount() == 3 && "1".equals(table.getItem(2).getComment()) && table.getItem(2).getStatus() == -2);
		assertEquals(3, table.getItemCount());
		// named after their file by default: both positions of siteA share a name; Scan1 is in both files
		assertEquals(List.of("Scan1", "Scan2", "Scan1"), List.of(table.getItem(0).getPosition(), table.getItem(1).getPosition(), table.getItem(2).getPosition()));
		assertEquals(List.of(-1, -1, -2), List.of(table.getItem(0).getStatus(), table.getItem(1).getStatus(), table.getItem(2).getStatus()));

		// as Start does for each row (Start itself also opens a log under a path that a hidden string garbles)
		Path out = Files.createDirectories(dir.resolve("out"));
		ConfigLoader row = table.getItem(2);
		ConversionWorker worker = new ConversionWorker(row, row.getProgressListener(), out);
		worker.addPropertyChangeListener(row.getProgressListener());
		worker.execute();
		await(() -> table.getItem(2).getStatus() == 100);
		window[0].frame.dispose();
		assertEquals("10.0 20.0 30.0 0.5", Files.readAllLines(out.resolve("siteB.ptx")).get(10));
	}
}
