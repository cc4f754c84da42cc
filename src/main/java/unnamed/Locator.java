package unnamed;

/** Where a document of a file set is found. */
public interface Locator {
}
