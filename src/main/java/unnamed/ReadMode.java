package unnamed;

public enum ReadMode {
	FILES, FOLDERS, BOTH;

	boolean accepts(java.io.File f) {
		if (f.isDirectory()) {
			return this != FILES && new Document2(f.toPath(), null, true).createRenderer() != null;
		}
		return this != FOLDERS && f.isFile() && ImageIo.readSize(f) != null;
	}
}
