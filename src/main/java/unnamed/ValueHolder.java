package unnamed;

/** A value attached to a scene element under a caption (a track or label of the element). */
public class ValueHolder {
	private Object value;
	private Caption caption;
	private boolean active = true;

	public void set(Object value, Caption caption) {
		this.value = value;
		this.caption = caption;
	}

	/** @return the value, as the type the caller takes it for */
	@SuppressWarnings("unchecked")
	public <T> T getValue() {
		return (T) value;
	}

	public Caption getCaption() {
		return caption;
	}

	/** Whether the holder is shown with its element. */
	public void setActive(boolean active) {
		this.active = active;
	}
}
