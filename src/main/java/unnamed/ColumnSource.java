package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColumnSource {

	private final List<String> columns;
	private final String[][] rows;
	private Path table;

	private ColumnSource(List<String> columns, String[][] rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public static ColumnSource load(Path path) {
		List<String> lines;
		try {
			lines = Files.readAllLines(path, StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
			lines = List.of();
		}
		ColumnSource source;
		if (lines.isEmpty()) {
			source = new ColumnSource(List.of(), new String[0][]);
			source.table = path;
			return source;
		}
		String header = lines.get(0);
		String separator = header.contains(";") ? ";" : header.contains("\t") ? "\t" : ",";
		List<String[]> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (!line.isBlank())
				rows.add(line.split(separator, -1));
		}
		source = new ColumnSource(Arrays.asList(header.split(separator, -1)), rows.toArray(new String[0][]));
		source.table = path;
		return source;
	}

	public List<String> getColumns() {
		return columns;
	}

	public List<String> getColumnNames() {
		return columns;
	}

	public Path getTable() {
		return table;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public String[][] getRows() {
		return rows;
	}

	public String getCell(int row, int column) {
		return column < rows[row].length ? rows[row][column] : "";
	}
}
