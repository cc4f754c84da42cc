package unnamed;

import java.util.EventObject;

/** The change of a board, told to the {@link Layer}s of the session: its kind, and whether it is still under way. */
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

	/** True while the change goes on (a drag, say): views that are slow to rebuild wait for its end. */
	public boolean isActive() {
		return active;
	}
}
