package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class LocatorFactory {
	private Path path;
	private FindingSet report;
	private int imported, skipped, failed;

	public LocatorFactory(AppContext2 host, Credentials router) {
	}

	public static Document2 resolve(String locator, Checks checks) {
		try {
			final Path base = checks == null ? null : checks.getBase();
			final Path file = base == null ? Path.of(locator) : base.resolve(locator);
			return Files.isRegularFile(file) && Files.isReadable(file) ? new Document2(file, null, true) : null;
		} catch (InvalidPathException e) {
			return null;
		}
	}

	public void importFiles(List<File> files, Item2 root, boolean checkLocators, Consumer<Float> progress) {
		final FindingSet findings = new FindingSet();
		imported = skipped = failed = 0;
		for (int i = 0; i < files.size(); i++) {
			final File file = files.get(i);
			if (!file.isFile()) {
				skipped++;
			} else {
				try {
					findings.addFile(file.toPath(), checkLocators);
					path = file.toPath();
					imported++;
					addNode(root, file.getPath());
				} catch (IOException e) {
					Log.logger.error(e.getMessage());
					failed++;
				}
			}
			progress.accept((i + 1f) / files.size());
		}
		report = findings;
		root.getEvents().fire(EventType.STRUCTURE_MODIFIED, root, false, null);
	}

	private static void addNode(Item2 parent, String name) {
		final FileNode node = new FileNode();
		node.setContent(new Item2(name));
		parent.node.add(node);
	}

	public boolean addEntry(DocumentEntry entry, Credentials credentials, Map<ActivityType, List<DocumentEntry>> entries) {
		if (!new File(entry.getName()).isFile()) {
			return false;
		}
		entries.computeIfAbsent(ActivityType.ADD, type -> new ArrayList<>()).add(entry);
		return true;
	}

	public void addEntries(ActivityType type, Item2 item, List<DocumentEntry> entries) {
		if (entries != null) {
			for (DocumentEntry entry : entries) {
				addNode(item, entry.getName());
			}
		}
	}

	public FindingSet getReport() {
		return report;
	}

	public FindingSet getFindings() {
		return report;
	}

	public Path getPath() {
		return path;
	}

	public String getName() {
		return path == null ? "" : path.getFileName().toString();
	}

	public int getImported() {
		return imported;
	}

	public int getSkipped() {
		return skipped;
	}

	public int getFailed() {
		return failed;
	}
}
