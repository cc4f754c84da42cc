package unnamed;

import java.nio.file.Path;
import java.util.zip.ZipEntry;

public record EntryRef(ZipEntry entry, Path path) {
}
