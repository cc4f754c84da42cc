package unnamed;

/**
 * The named values of a node tree event (its sender, node and entry).
 */
public class EventArgs extends PropertyMap {
	private static final long serialVersionUID = 1L;
}
