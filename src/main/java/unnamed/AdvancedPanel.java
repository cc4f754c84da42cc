package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class AdvancedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final ViewSettingsDialog owner;
	private final Runnable update;

	public AdvancedPanel(ViewSettingsDialog owner, int axis, Runnable update) {
		this.owner = owner;
		this.update = update;
		setLayout(new BoxLayout(this, axis));
	}

	public void dismiss() {
		setVisible(false);
		update.run();
	}
}
