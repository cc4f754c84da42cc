package image;

import java.io.IOException;
import java.io.InputStream;

/** A file that a command names, to be read from wherever it lies. */
public interface Resource {

	/** @return a new stream of the resource's bytes */
	InputStream openStream() throws IOException;
}
