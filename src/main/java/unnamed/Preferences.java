package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's preferences: two switches (state and flag) that {@link StateToggleAction} and
 * {@link FlagToggleAction} flip, a mark whether they are unsaved, and the shared store of
 * preference values by key.
 */
class Preferences {

	private static final Map<String, Object> STORE = new HashMap<>();

	private boolean state;
	private boolean flag;
	private boolean dirty;

	static Map<String, Object> getStore() {
		return STORE;
	}

	boolean isState() {
		return state;
	}

	void setState(boolean state) {
		this.state = state;
	}

	boolean isFlag() {
		return flag;
	}

	void setFlag(boolean flag) {
		this.flag = flag;
	}

	/** Keeps the value under the key in the store; the preferences are then unsaved. */
	void apply(String key, Object value) {
		STORE.put(key, value);
		dirty = true;
	}

	void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
