package unnamed;

public class ProgressTracker {

	private final String text;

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
