package unnamed;

public class ValueHolder {
	private Object value;
	private Caption caption;
	private boolean active = true;

	public void set(Object value, Caption caption) {
		this.value = value;
		this.caption = caption;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue() {
		return (T) value;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
