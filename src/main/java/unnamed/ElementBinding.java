package unnamed;

/** The named attributes of an element, with the value (external reference) it is bound to. */
public class ElementBinding extends PropertyMap {
	private static final long serialVersionUID = 1L;

	private String value;

	/** Takes the other binding's attributes and value (nothing when it is null). */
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
