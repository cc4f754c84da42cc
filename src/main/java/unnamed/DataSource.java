package unnamed;

import java.io.File;

public interface DataSource {

	File getFile();
}
