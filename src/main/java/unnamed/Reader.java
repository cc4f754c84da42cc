package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/** The data input stream that the binary file loaders read from. */
public class Reader extends DataInputStream {
	public Reader(InputStream in) {
		super(in);
	}
}
