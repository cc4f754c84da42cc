package unnamed;

public interface ChangeListener2 {

	void onChange(ChangeEvent2 event);

	default Object get(String key) {
		return null;
	}

	default Object getTarget() {
		return null;
	}

	default int getInt(String key, int def) {
		return get(key) instanceof Number n ? n.intValue() : def;
	}

	default MouseInfo getMouse() {
		return null;
	}
}
