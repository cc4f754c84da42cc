package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes boards to text files: a line for each board, its name first, then its type and category
 * (merged files) or the values of the given property columns (one file per type).
 */
public final class ObjectExporter {

	private ObjectExporter() {
	}

	/**
	 * Writes the boards of all types into one file, named after the chosen file with the time of the
	 * export; its first line is the chosen file's path.
	 *
	 * @return null when written, else the error's message
	 */
	public static String export(List<Board> boards, String chosenFile, String file) {
		try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(Paths.get(file), StandardCharsets.UTF_8))) {
			out.println(chosenFile);
			for (Board board : boards)
				out.println(String.join("\t", board.getName(), board.getType(), board.getCategory()));
			return null;
		} catch (IOException | RuntimeException e) {
			Log.logger.error(Log.stackTrace(e));
			return e.getMessage() == null ? e.toString() : e.getMessage();
		}
	}

	/**
	 * Writes the boards of one type into a file: for each, its name and the values of its
	 * properties of the columns, joined by the separator.
	 *
	 * @return whether the file was written
	 */
	public static boolean export(List<Board> boards, String[] columns, String file, String separator) {
		List<String> lines = new ArrayList<>();
		for (Board board : boards) {
			List<String> fields = new ArrayList<>();
			fields.add(board.getName());
			for (String column : columns)
				fields.add(String.valueOf(board.getDetail(column)));
			lines.add(String.join(separator, fields));
		}
		try {
			Files.write(Paths.get(file), lines, StandardCharsets.UTF_8);
			return true;
		} catch (IOException | RuntimeException e) {
			Log.logger.error(Log.stackTrace(e));
			return false;
		}
	}
}
