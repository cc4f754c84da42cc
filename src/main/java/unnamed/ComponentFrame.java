package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The application's main window: registered with its session, it holds the application model,
 * the size of its tool bar buttons and the smoothing values that its views are activated with.
 * A frame made with its three actions runs each from a button of its own (FramePrimaryAction,
 * FrameSecondaryAction, FrameTertiaryAction); its content goes in the centre.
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

	private Runnable primary;
	private Runnable secondary;
	private Runnable tertiary;

	public ComponentFrame(Session2 session, AppModel model) {
		this.session = session;
		this.model = model;
		session.register(this);
	}

	public ComponentFrame(String title, Runnable primary, Runnable secondary, Runnable tertiary) {
		super(title);
		this.session = null;
		this.model = null;
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton button = new JButton(Translator.translate("primary"));
		button.addActionListener(new FramePrimaryAction(this, this, "", button));
		buttons.add(button);
		button = new JButton(Translator.translate("secondary"));
		button.addActionListener(new FrameSecondaryAction(this, this, "", button));
		buttons.add(button);
		button = new JButton(Translator.translate("tertiary"));
		button.addActionListener(new FrameTertiaryAction(this, this, "", button));
		buttons.add(button);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	public void runPrimaryAction() {
		primary.run();
	}

	public void runSecondaryAction() {
		secondary.run();
	}

	public void runTertiaryAction() {
		tertiary.run();
	}

	public Session2 getSession() {
		return session;
	}

	/** The view that the frame shows: its session, whose refresh repaints its windows. */
	public Session2 getView() {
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

	private final ViewRegion viewBounds = new ViewRegion();
	private ViewManager viewManager;

	/** The manager of the window's views (made on first use). */
	public ViewManager getViewManager() {
		if (viewManager == null) {
			viewManager = new ViewManager(this);
		}
		return viewManager;
	}

	private boolean planarView;
	private boolean planarOverlay;

	/** The application context that the frame belongs to (the current one where its session is none). */
	public AppContext2 getContext() {
		return session instanceof AppContext2 context ? context : AppContext2.getCurrent();
	}

	/** The region of the frame that shows the document view. */
	public ViewRegion getViewBounds() {
		return viewBounds;
	}

	public boolean isPlanarView() {
		return planarView;
	}

	public void setPlanarView(boolean planarView) {
		this.planarView = planarView;
		repaint();
	}

	public boolean isPlanarOverlay() {
		return planarOverlay;
	}

	public void setPlanarOverlay(boolean planarOverlay) {
		this.planarOverlay = planarOverlay;
		repaint();
	}

	public void bringToFront() {
		setVisible(true);
		toFront();
	}
}
