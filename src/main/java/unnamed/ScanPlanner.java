package unnamed;

import java.io.File;
import java.io.UncheckedIOException;
import java.util.List;

/** Plans a transfer of scan documents: the scan positions (slices) that the index task reads. */
public final class ScanPlanner {

	private ScanPlanner() {
	}

	/**
	 * Counts the scan positions of the documents (a document that is no scan file counts none),
	 * and writes one line per document into the log: its name, its number of positions and the
	 * folder of its result. With flip the documents are listed last to first.
	 */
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
