package unnamed;

import java.io.File;

/** A source of data kept in a file. */
public interface DataSource {

	File getFile();
}
