package unnamed;

/** Shows on the current session's progress panel, busy, that a tool stage runs, from its start to its end. */
public class ProgressTracker {

	private final String text;

	/** @param stage the stage whose runs are shown; @param text the text shown while it runs */
	public ProgressTracker(ToolStage stage, String text) {
		this.text = text;
	}

	public void start() {
		ProgressPanel panel = panel();
		ProgressPanel.begin(panel, text, 0.0);
		if (panel != null) panel.setBusy(true);
	}

	public void end() {
		ProgressPanel.end(panel());
	}

	private static ProgressPanel panel() {
		return Session2.getCurrent() == null ? null : Session2.getCurrent().getProgressPanel();
	}
}
