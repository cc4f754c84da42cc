package unnamed;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The application's main window: registered with its session, it holds the application model,
 * the size of its tool bar buttons and the smoothing values that its views are activated with.
 */
public class ComponentFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final Session2 session;
	private final AppModel model;
	private int toolbarMode = 32;

	/** The window opened from this one, while it is open. */
	Window childWindow;

	int threshold;
	int delay;
	float factor;
	float rate;
	int maxThreshold;

	public ComponentFrame(Session2 session, AppModel model) {
		this.session = session;
		this.model = model;
		session.register(this);
	}

	public Session2 getSession() {
		return session;
	}

	public AppModel getModel() {
		return model;
	}

	public JFrame getFrame() {
		return this;
	}

	public Window getWindow() {
		return this;
	}

	/** @return the component whose tree is updated when the look and feel changes */
	public Component getRoot() {
		return getRootPane();
	}

	/** @return the size of the tool bar buttons: 16, 32 or 48 */
	public int getToolbarMode() {
		return toolbarMode;
	}

	public void setToolbarMode(int toolbarMode) {
		this.toolbarMode = toolbarMode;
	}

	/** Lays out the tool bar again after its button size changed. */
	public void updateToolbar() {
		getContentPane().revalidate();
	}

	public void refreshActions() {
		repaint();
	}

	public void refreshLayout() {
		SwingUtilities.updateComponentTreeUI(this);
		revalidate();
	}

	/** Shows the window afresh after its settings were reverted. */
	public void reload() {
		updateToolbar();
		refreshLayout();
	}

	public void bringToFront() {
		setVisible(true);
		toFront();
	}
}
