package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Controller extends JPanel implements Layer {

	private static final long serialVersionUID = 1L;

	private final JFrame frame;
	private final Session2 model;
	final Session session;
	private Board board;
	private int activeGroup = 1;
	private int sizeMode = 1;
	private int side = 1;
	private boolean autoEnabled;
	private final Camera camera = new Camera(this::repaint);
	private StatusPanel statusPanel;

	public Controller(JFrame frame, Session2 model, boolean autoEnabled) {
		super(new BorderLayout());
		this.frame = frame;
		this.model = model;
		this.autoEnabled = autoEnabled;
		session = new Session(this);
		add(session.getToolBar(), BorderLayout.NORTH);
	}

	public Board getBoard() {
		return board;
	}

	public void setBoard(Board board) {
		this.board = board;
		session.refresh();
		if (statusPanel != null)
			statusPanel.setBoard(board);
	}

	public Board getSelectedObject() {
		return board;
	}

	public void showObjects(java.util.Set<Board> boards, Credentials credentials, boolean fit) {
		setBoard(boards.isEmpty() ? null : boards.iterator().next());
	}

	public void attach(StatusPanel panel) {
		statusPanel = panel;
	}

	public int getMode() {
		return autoEnabled ? 2 : 1;
	}

	public Camera getCamera() {
		return camera;
	}

	public void setActive(boolean active) {
		setVisible(active);
	}

	public void refresh() {
		session.refresh();
		if (statusPanel != null)
			statusPanel.refresh();
		repaint();
	}

	@Override
	public void onChange(Resources3 event) {
		if (!event.isActive() && event.getSource() == board)
			refresh();
	}

	public void setActiveGroup(int group) {
		activeGroup = group;
	}

	public int getSizeMode() {
		return sizeMode;
	}

	public void setSizeMode(int sizeMode) {
		this.sizeMode = sizeMode;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}

	public boolean isAutoEnabled() {
		return autoEnabled;
	}

	public void setAutoEnabled(boolean autoEnabled) {
		this.autoEnabled = autoEnabled;
	}

	public void applySettings() {
		revalidate();
		repaint();
	}
}
