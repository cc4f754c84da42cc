package unnamed;

import java.util.EventObject;

public class Resources3 extends EventObject {

	private static final long serialVersionUID = 1L;

	private final EventType type;
	private final boolean active;

	public Resources3(Board source, EventType type, boolean active) {
		super(source);
		this.type = type;
		this.active = active;
	}

	public EventType getType() {
		return type;
	}

	public boolean isActive() {
		return active;
	}
}
