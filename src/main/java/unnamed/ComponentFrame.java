package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ComponentFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	private final Session2 session;
	private final AppModel model;
	private int toolbarMode = 32;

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

	public Component getRoot() {
		return getRootPane();
	}

	public int getToolbarMode() {
		return toolbarMode;
	}

	public void setToolbarMode(int toolbarMode) {
		this.toolbarMode = toolbarMode;
	}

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

	public void reload() {
		updateToolbar();
		refreshLayout();
	}

	private final ViewRegion viewBounds = new ViewRegion();
	private ViewManager viewManager;

	public ViewManager getViewManager() {
		if (viewManager == null) {
			viewManager = new ViewManager(this);
		}
		return viewManager;
	}

	private boolean planarView;
	private boolean planarOverlay;

	public AppContext2 getContext() {
		return session instanceof AppContext2 context ? context : AppContext2.getCurrent();
	}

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
