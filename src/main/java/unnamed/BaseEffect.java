package unnamed;

/**
 * A status effect of a run, sent by a sender: its step (defaultTurnStep), state (defaultTiltStep),
 * a count (SequenceStore) and a note (tiltStep), under the field names its subclasses read.
 */
public abstract class BaseEffect {

	protected final Callback sender;
	protected Mode defaultTurnStep;
	protected Status defaultTiltStep;
	protected double SequenceStore;
	protected Object tiltStep;
	/** The element that the effect reports on, null when none. */
	protected ClickEvent event;

	protected BaseEffect(Callback sender) {
		this.sender = sender;
	}

	public void setMode(Mode mode) {
		this.defaultTurnStep = mode;
	}

	public void setStatus(Status status) {
		this.defaultTiltStep = status;
	}

	public void setEvent(ClickEvent event) {
		this.event = event;
	}

	/** The text of the effect; with fullInfo, its note as well. */
	public abstract String describe(boolean fullInfo);

	/** 1 task report, 2 propagation, 3 detection. */
	public abstract int getKind();
}
