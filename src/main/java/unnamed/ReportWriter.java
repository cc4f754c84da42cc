package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

public class ReportWriter {

	private final File file;

	public ReportWriter(File file) {
		this.file = file;
	}

	public void write(Map<?, ?> results) {
		try (PrintWriter out = new PrintWriter(file)) {
			for (Map.Entry<?, ?> entry : results.entrySet()) {
				StringBuilder line = new StringBuilder(((File) entry.getKey()).getPath());
				for (ImageError error : (ImageError[]) entry.getValue()) {
					if (error != null) {
						line.append('\t').append(error);
					}
				}
				out.println(line);
			}
		} catch (IOException e) {
			Log.logger.error(Log.describe(e));
		}
	}
}
