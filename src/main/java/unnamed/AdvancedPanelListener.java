package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JRadioButtonMenuItem;

class AdvancedPanelListener extends ComponentAdapter {

	final ViewSettingsDialog owner;
	private final Runnable reset;
	private final Runnable update;
	private final JRadioButtonMenuItem colorButton;
	private final JRadioButtonMenuItem grayButton;
	private final StateHolder state;

	AdvancedPanelListener(ViewSettingsDialog owner, Runnable reset, Runnable update, JRadioButtonMenuItem colorButton,
			JRadioButtonMenuItem grayButton, StateHolder state) {
		this.owner = owner;
		this.reset = reset;
		this.update = update;
		this.colorButton = colorButton;
		this.grayButton = grayButton;
		this.state = state;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		if (colorButton.isSelected() || grayButton.isSelected()) {
			state.value = colorButton.isSelected();
		}
		reset.run();
		update.run();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		state.value = null;
		reset.run();
	}
}
