package unnamed;

public class EditState {

	private final Document3 target;

	private EditState(Document3 target) {
		this.target = target;
	}

	public static EditState current() {
		Event3 event = Session3.getEvent();
		return event == null ? null : new EditState(event);
	}

	public Document3 getTarget() {
		return target;
	}
}
