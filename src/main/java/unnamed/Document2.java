package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.IntConsumer;
import java.util.stream.Stream;
import java.util.zip.CRC32;

/**
 * A document on disk: a file, or a folder with the files that make it up. Smallest form for
 * CopyWizard (copying documents to an output folder); other members come with their callers.
 */
public class Document2 {

	private final Path path;

	/**
	 * @param path    the document's file or folder
	 * @param options the document's options (none: null)
	 * @param load    whether the document is read from its path
	 */
	public Document2(Path path, Object options, boolean load) {
		this.path = path;
	}

	public String getName() {
		return path.getFileName().toString();
	}

	/**
	 * Copies the document into the output folder, under its own name, telling the percentage of
	 * bytes copied. Without {@code copyData} only the document's own top-level files are copied,
	 * not the data folders inside it. With {@code checksum} each copy is compared with its source.
	 * With {@code skipErrors} a file that can't be copied is logged and left out.
	 * The archive, format, advanced and size arguments choose options that this form has none of.
	 */
	public void copyTo(String outputFolder, String archive, boolean checksum, boolean copyData, boolean skipErrors,
			boolean advanced, String formatType, IntConsumer progress, double maxSize) throws IOException {
		List<Path> files;
		try (Stream<Path> walk = copyData ? Files.walk(path) : Files.walk(path, 1)) {
			files = walk.filter(Files::isRegularFile).toList();
		}
		long total = Math.max(1, files.stream().mapToLong(p -> p.toFile().length()).sum());
		long done = 0;
		Path target = Path.of(outputFolder).resolve(getName());
		for (Path file : files) {
			Path copy = Files.isDirectory(path) ? target.resolve(path.relativize(file)) : target;
			try {
				Files.createDirectories(copy.getParent());
				Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
				if (checksum && crc(file) != crc(copy)) {
					throw new IOException("checksum differs: " + copy);
				}
			} catch (IOException e) {
				if (!skipErrors) {
					throw e;
				}
				Log.logger.error(Log.describe(e));
			}
			done += file.toFile().length();
			progress.accept((int) (done * 100 / total));
		}
	}

	private static long crc(Path file) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(Files.readAllBytes(file));
		return crc.getValue();
	}
}
