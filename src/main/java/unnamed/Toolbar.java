package unnamed;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class Toolbar extends JToolBar {

	private static final long serialVersionUID = 1L;

	static final Actions actions = new Actions();

	static final class Actions extends ButtonGroup {
		private static final long serialVersionUID = 1L;

		void reset() {
			clearSelection();
		}
	}

	public Toolbar(AbstractButton... tools) {
		setFloatable(false);
		for (AbstractButton tool : tools) {
			actions.add(tool);
			add(tool);
		}
		JButton reset = new JButton(Translator.translate("reset"));
		reset.addActionListener(new ToolbarResetAction(this, null, "", reset));
		add(reset);
	}
}
