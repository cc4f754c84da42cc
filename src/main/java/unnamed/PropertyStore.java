package unnamed;

/**
 * The named values kept by a tree or a group (its settings, selection or metadata).
 */
public class PropertyStore extends PropertyMap {
	private static final long serialVersionUID = 1L;
}
