package unnamed;

import java.io.File;

/** A source of data chunks, kept in a file. */
public interface DataSource {
	File getFile();
}
