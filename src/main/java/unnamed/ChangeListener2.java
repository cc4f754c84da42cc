package unnamed;

/**
 * Listens to changes ({@link ChangeEvent2}); a listener that carries a transform's context also
 * gives its values by key and its target (none for a plain listener).
 */
public interface ChangeListener2 {

	void onChange(ChangeEvent2 event);

	/** The value kept under the key: a plain listener keeps none. */
	default Object get(String key) {
		return null;
	}

	/** What the change is applied to: a plain listener has no target. */
	default Object getTarget() {
		return null;
	}

	/** The value kept under the key as a whole number, or the default. */
	default int getInt(String key, int def) {
		return get(key) instanceof Number n ? n.intValue() : def;
	}

	/** The mouse state of the drag that makes the transform: a plain listener has none. */
	default MouseInfo getMouse() {
		return null;
	}
}
