package unnamed;

/**
 * An event of a {@link TreeModel}: the named values it carries (the model, the controller, the node).
 */
public class TreeModelEvent extends PropertyMap {
	private static final long serialVersionUID = 1L;

	public void setProperty(Object key, Object value) {
		put(key, value);
	}

	/** @return the value carried under the key, or null */
	public Object getProperty(Object key) {
		return get(key);
	}
}
