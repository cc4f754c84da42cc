package unnamed;

/** How a tagged-node file set is laid out: not yet known, split into files of limited size, or flat. */
public enum LayoutMode {
	UNDEFINED, SIZE_LIMIT, FLAT
}
