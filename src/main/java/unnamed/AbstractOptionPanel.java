package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 * A panel of option buttons of a scene editor, placed in its main window: its context is the
 * scene session, its buttons are compact when the window's tool bar is, and a click on one of its
 * buttons tells the context the command chosen.
 */
public abstract class AbstractOptionPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	protected final ComponentFrame frame;
	protected final int placement;

	/** Tells the context the command of the button clicked. */
	protected final ActionListener listener = event -> context().fire(EventType2.SET_ITEM_CREATE_MODE_CLASS,
			event.getActionCommand());

	protected AbstractOptionPanel(ComponentFrame frame, int placement) {
		this.frame = frame;
		this.placement = placement;
	}

	/** The scene session that the options apply to. */
	protected Session3 context() {
		return Session3.current();
	}

	/** Builds the panel's buttons. */
	public abstract boolean initialize();

	/** Shows the buttons that the context allows. */
	public abstract boolean refreshVisibility();

	/** The folder of the buttons' icons: the class path's root. */
	protected String getRenderer() {
		return "";
	}

	/** Whether the buttons are small: the window's tool bar buttons are below 32 pixels. */
	protected boolean isCompact() {
		return frame.getToolbarMode() < 32;
	}

	/** A read-only panel shows each of its buttons, enabled: they only select. */
	protected void applyReadOnly() {
		for (Component component : getComponents()) {
			component.setVisible(true);
			component.setEnabled(true);
		}
	}
}
