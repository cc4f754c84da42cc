package unnamed;

public class SearchContext {
}
