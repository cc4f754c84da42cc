package unnamed;

/** Which documents {@link MetadataReader#read(java.io.File, ReadMode)} takes: image files, image folders (sequences) or both. */
public enum ReadMode {
	FILES, FOLDERS, BOTH;

	/** True when the mode takes the file or folder as a document. */
	boolean accepts(java.io.File f) {
		if (f.isDirectory()) {
			return this != FILES && new Document2(f.toPath(), null, true).createRenderer() != null;
		}
		return this != FOLDERS && f.isFile() && ImageIo.readSize(f) != null;
	}
}
