package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RecordExporter: the record files of a folder become ';'-separated lines appended to a CSV file. */
class RecordExporterTest {

	@TempDir
	Path dir;

	private static Object call(String name, Class<?>[] types, Object... args) throws Exception {
		Method method = RecordExporter.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method.invoke(null, args);
	}

	@Test
	void appendsTheRecordsOfAFolderUnderOneHeader() throws Exception {
		Path records = Files.createDirectories(dir.resolve("records"));
		// the separators are hidden, so each character of a line is one field; 3 to 5 fields make a record
		Files.writeString(records.resolve("XY.log"), "abcd\nxy\nefg\n");
		String lines = (String) call("collectRecords", new Class<?>[] { File.class }, records.toFile());
		String path = records.resolve("XY.log").toFile().getAbsolutePath();
		assertEquals("X;Y;c;a;null;d;null;" + path + ";\nX;Y;g;e;null;null;null;" + path + ";\n", lines);

		File csv = dir.resolve("out.csv").toFile();
		call("appendRecord", new Class<?>[] { File.class, String.class }, csv, lines);
		call("appendRecord", new Class<?>[] { File.class, String.class }, csv, lines);
		List<String> written = Files.readAllLines(csv.toPath());
		// a later append writes a blank line where the header goes
		assertEquals(6, written.size());
		assertEquals(";;;;;;;", written.get(0));
		assertEquals("", written.get(3));
	}
}
