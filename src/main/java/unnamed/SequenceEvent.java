package unnamed;

public class SequenceEvent extends PropertyMap {
	private static final long serialVersionUID = 1L;

	public void setPosition(String key, geometry2.MutablePoint3d position) {
		put(key, position);
	}
}
