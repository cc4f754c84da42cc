package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class RecordImporterTest {

	@Test
	void eightAndTwentyOneColumnRecordsTakeTheirOwnColumns() throws Exception {
		RecordImporter importer = new RecordImporter();
		ResultItem2 eight = importer.parseRecord(new String[] { "P7", "kind", "100.5", "200.25", "3", "d", "r", "text" });
		assertEquals(new geometry2.MutablePoint3d(100.5, 200.25, 3), eight.getPosition());
		assertEquals("text", eight.getText());

		String[] fields = new String[21];
		java.util.Arrays.fill(fields, "0");
		fields[0] = " B12 ";
		fields[3] = "10";
		fields[4] = "20";
		fields[5] = "30";
		fields[16] = "note";
		ResultItem2 full = importer.parseRecord(fields);
		assertEquals("B12", full.getCode());
		assertEquals(new geometry2.MutablePoint3d(10, 20, 30), full.getPosition());
		assertEquals("note", full.getText());
		assertNull(importer.parseRecord(new String[] { "a", "b" }));
	}

	@Test
	void importWithoutCredentialsFinishes(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		new Session2();
		java.nio.file.Path file = dir.resolve("rows.txt");
		java.nio.file.Files.writeString(file, String.join(",", RecordImporter.primaryColumns) + "\nP7,kind,1,2,3,d,r,text\n");
		RecordImporter importer = new RecordImporter();
		importer.setPath(file);
		assertEquals(true, importer.execute());
	}
}
