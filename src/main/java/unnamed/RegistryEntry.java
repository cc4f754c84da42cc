package unnamed;

public class RegistryEntry {

	public PropertyKind kind;

	public static RegistryEntry current() {
		RegistryEntry[] entries = Registry2.getEntries();
		return entries == null || entries.length == 0 ? null : entries[0];
	}
}
