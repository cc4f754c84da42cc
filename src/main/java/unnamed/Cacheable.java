package unnamed;

/** Marks an element whose content may be kept in the cache. */
public interface Cacheable {
}
