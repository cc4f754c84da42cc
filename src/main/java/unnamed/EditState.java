package unnamed;

/** The edit going on: the element that it changes, the session's active event. */
public class EditState {

	private final Document3 target;

	private EditState(Document3 target) {
		this.target = target;
	}

	/** The edit of the active event; null when there is none. */
	public static EditState current() {
		Event3 event = Session3.getEvent();
		return event == null ? null : new EditState(event);
	}

	public Document3 getTarget() {
		return target;
	}
}
