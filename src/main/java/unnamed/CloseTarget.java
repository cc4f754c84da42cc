package unnamed;

/** Something that a Close button closes ({@link CloseAction}). */
interface CloseTarget {

	void close();
}
