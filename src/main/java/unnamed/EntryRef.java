package unnamed;

import java.nio.file.Path;
import java.util.zip.ZipEntry;

/** An entry of a zip archive and the rest of its path after the segment it is indexed under. */
public record EntryRef(ZipEntry entry, Path path) {
}
