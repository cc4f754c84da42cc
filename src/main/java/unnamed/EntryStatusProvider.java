package unnamed;

/** Tells the sync status of a watched file's entry. */
public interface EntryStatusProvider {
	SyncStatus getStatus(CacheEntry entry);
}
