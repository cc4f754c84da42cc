package unnamed;

import java.io.File;
import java.io.UncheckedIOException;
import java.util.List;

public final class ScanPlanner {

	private ScanPlanner() {
	}

	public static int plan(List<Document2> documents, File resultFolder, boolean flip, StringBuilder log) {
		int count = 0;
		for (int i = 0; i < documents.size(); i++) {
			Document2 document = documents.get(flip ? documents.size() - 1 - i : i);
			int positions = 0;
			try {
				positions = PointCloudLoader.load(document.getPath().toFile(), true).getScanPositions().size();
			} catch (UncheckedIOException e) {
				Log.logger.debug(Log.format(e));
			}
			count += positions;
			log.append(document.getName()).append(": ").append(positions).append(" -> ")
					.append(new File(resultFolder, document.getName())).append('\n');
		}
		return count;
	}
}
