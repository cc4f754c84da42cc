package unnamed;

/** How group files are written. */
public enum WriteOptions {
	DEFAULT
}
