package unnamed;

/**
 * A scene event: a project element that the session remembers as its active event.
 */
public interface Event3 extends Document3 {

	/** @return the element's index in the project: what the session's event bus finds it by */
	long getIndex();

	/** @return the configuration the element belongs to */
	Config getContext();

	String getLabel();

	String getDescription();

	/** Whether the element can be moved or turned in the mode (in the view): in any mode but DEFAULT. */
	default boolean accepts(TransformMode mode, ScreenComponent view) {
		return mode != TransformMode.DEFAULT;
	}

	/** The named property; the arguments qualify the name and a plain element has no use for them. */
	default Object getProperty(String key, String... args) {
		return getProperty(key);
	}
}
