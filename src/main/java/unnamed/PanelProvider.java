package unnamed;

/**
 * Gives the page a view shows now.
 */
public interface PanelProvider {

	ModelPanel getCurrentPage();
}
