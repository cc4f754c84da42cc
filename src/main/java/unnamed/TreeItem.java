package unnamed;

/**
 * A row of a tree table: it gives the wrapper of the element it shows.
 */
public interface TreeItem {
	NodeWrapper getNode();
}
