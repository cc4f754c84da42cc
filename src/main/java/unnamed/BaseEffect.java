package unnamed;

public abstract class BaseEffect {

	protected final Callback sender;
	protected Mode defaultTurnStep;
	protected Status defaultTiltStep;
	protected double SequenceStore;
	protected Object tiltStep;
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

	public abstract String describe(boolean fullInfo);

	public abstract int getKind();
}
