package unnamed;

import java.io.File;
import java.io.FileFilter;

public class ImageFileFilter implements FileFilter {

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || ImageIo.readSize(f) != null;
	}
}
