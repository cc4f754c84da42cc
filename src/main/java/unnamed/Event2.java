package unnamed;

public class Event2 extends PropertyMap {
	private static final long serialVersionUID = 1L;

	public Object getProperty(Object key) {
		return get(key);
	}
}
