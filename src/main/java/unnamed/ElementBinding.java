package unnamed;

public class ElementBinding extends PropertyMap {
	private static final long serialVersionUID = 1L;

	private String value;

	public void bind(ElementBinding other) {
		if (other != null) {
			putAll(other);
			value = other.value;
		}
	}

	public String getValue() {
		return value;
	}
}
