package unnamed;

public class TreeModelEvent extends PropertyMap {
	private static final long serialVersionUID = 1L;

	public void setProperty(Object key, Object value) {
		put(key, value);
	}

	public Object getProperty(Object key) {
		return get(key);
	}
}
