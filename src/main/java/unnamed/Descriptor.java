package unnamed;

public class Descriptor {

	private final Class<?> type;
	private final Translator label;
	private final String hint;

	public Descriptor(Class<?> type, Translator label, String hint) {
		this.type = type;
		this.label = label;
		this.hint = hint;
	}

	public boolean accepts(Object item) {
		return type.isInstance(item);
	}
}
