package unnamed;

/** One pick that a {@link ToolStage} asks for: the type of the item, its label and a hint. */
public class Descriptor {

	private final Class<?> type;
	private final Translator label;
	private final String hint;

	public Descriptor(Class<?> type, Translator label, String hint) {
		this.type = type;
		this.label = label;
		this.hint = hint;
	}

	/** Whether the item is of the type this pick asks for. */
	public boolean accepts(Object item) {
		return type.isInstance(item);
	}
}
