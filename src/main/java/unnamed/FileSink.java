package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSink implements AutoCloseable {

	public final DataOutputStream out;

	public FileSink(File file) throws IOException {
		out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
	}

	@Override
	public void close() throws IOException {
		out.close();
	}
}
