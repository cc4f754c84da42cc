package unnamed;

/** An entry of the session registry; the current one is the first of the entries set on Registry2. */
public class RegistryEntry {

	/** The kind of property that the entry stands for (null: none). */
	public PropertyKind kind;

	/** The current entry, or null when none is set. */
	public static RegistryEntry current() {
		RegistryEntry[] entries = Registry2.getEntries();
		return entries == null || entries.length == 0 ? null : entries[0];
	}
}
