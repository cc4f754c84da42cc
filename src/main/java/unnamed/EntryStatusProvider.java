package unnamed;

public interface EntryStatusProvider {
	SyncStatus getStatus(CacheEntry entry);
}
