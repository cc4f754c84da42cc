package unnamed;

/**
 * An event of the project controller: the named values it carries (sender, items, lists).
 */
public class Event2 extends PropertyMap {
	private static final long serialVersionUID = 1L;

	/** @return the value carried under the key, or null */
	public Object getProperty(Object key) {
		return get(key);
	}
}
