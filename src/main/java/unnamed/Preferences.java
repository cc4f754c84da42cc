package unnamed;

import java.util.HashMap;
import java.util.Map;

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

	void apply(String key, Object value) {
		STORE.put(key, value);
		dirty = true;
	}

	void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
