package unnamed;

/** Something whose pending changes an Apply button applies ({@link ApplyAction}). */
interface ApplyTarget {

	void apply();
}
