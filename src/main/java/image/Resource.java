package image;

import java.io.IOException;
import java.io.InputStream;

public interface Resource {

	InputStream openStream() throws IOException;
}
