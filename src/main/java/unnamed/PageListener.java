package unnamed;

/**
 * Is told when a page of the page tree changes.
 */
public interface PageListener {

	void fire(PageEvent event);
}
