package unnamed;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A tool bar whose tool buttons share one selection ({@link #actions}): choosing a tool
 * deselects the other; its reset button deselects them all.
 */
public class Toolbar extends JToolBar {

	private static final long serialVersionUID = 1L;

	/** The tool buttons of every toolbar: one of them is selected at a time. */
	static final Actions actions = new Actions();

	/** The shared selection of the tool buttons. */
	static final class Actions extends ButtonGroup {
		private static final long serialVersionUID = 1L;

		/** No tool is selected. */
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
