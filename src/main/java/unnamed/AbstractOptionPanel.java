package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public abstract class AbstractOptionPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	protected final ComponentFrame frame;
	protected final int placement;

	protected final ActionListener listener = event -> context().fire(EventType2.SET_ITEM_CREATE_MODE_CLASS,
			event.getActionCommand());

	protected AbstractOptionPanel(ComponentFrame frame, int placement) {
		this.frame = frame;
		this.placement = placement;
	}

	protected Session3 context() {
		return Session3.current();
	}

	public abstract boolean initialize();

	public abstract boolean refreshVisibility();

	protected String getRenderer() {
		return "";
	}

	protected boolean isCompact() {
		return frame.getToolbarMode() < 32;
	}

	protected void applyReadOnly() {
		for (Component component : getComponents()) {
			component.setVisible(true);
			component.setEnabled(false);
		}
	}
}
