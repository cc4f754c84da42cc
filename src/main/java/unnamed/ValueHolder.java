package unnamed;

/** A value attached to a scene element under a caption (a track or label of the element). */
public class ValueHolder {
	private Object value;
	private Caption caption;

	public void set(Object value, Caption caption) {
		this.value = value;
		this.caption = caption;
	}

	public Object getValue() {
		return value;
	}

	public Caption getCaption() {
		return caption;
	}
}
