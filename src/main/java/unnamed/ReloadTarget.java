package unnamed;

/**
 * Something that a refresh action reloads.
 */
public interface ReloadTarget {
	void reload();
}
