package unnamed;

/** What a data store's candidate search is run for. */
public class SearchContext {
}
