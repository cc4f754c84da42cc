package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** The advanced (POC) tab of the view settings: a column of controls; it updates them when shown. */
public class AdvancedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final ViewSettingsDialog owner;
	private final Runnable update;

	public AdvancedPanel(ViewSettingsDialog owner, int axis, Runnable update) {
		this.owner = owner;
		this.update = update;
		setLayout(new BoxLayout(this, axis));
	}

	/** Hides the panel and brings its controls back to the current values. */
	public void dismiss() {
		setVisible(false);
		update.run();
	}
}
