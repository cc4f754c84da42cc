package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class ObjectExporter {

	private ObjectExporter() {
	}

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
