package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The view of one board: its tool bar ({@link Session}) above the view. The view shows the board
 * in one group at a time, at full or half size, and the half shown on its left or right side.
 */
public class Controller extends JPanel implements Layer {

	private static final long serialVersionUID = 1L;

	private final JFrame frame;
	private final Session2 model;
	final Session session;
	private Board board;
	private int activeGroup = 1;
	/** 1 full size, 2 half size. */
	private int sizeMode = 1;
	/** 1 right, 2 left. */
	private int side = 1;
	private boolean autoEnabled;
	private final Camera camera = new Camera(this::repaint);
	private StatusPanel statusPanel;

	/** @param autoEnabled whether the view starts in automatic mode */
	public Controller(JFrame frame, Session2 model, boolean autoEnabled) {
		super(new BorderLayout());
		this.frame = frame;
		this.model = model;
		this.autoEnabled = autoEnabled;
		session = new Session(this);
		add(session.getToolBar(), BorderLayout.NORTH);
	}

	/** The board shown, or null. */
	public Board getBoard() {
		return board;
	}

	/** Shows the board (null for none). */
	public void setBoard(Board board) {
		this.board = board;
		session.refresh();
		if (statusPanel != null)
			statusPanel.setBoard(board);
	}

	/** The board shown, or null. */
	public Board getSelectedObject() {
		return board;
	}

	/** Shows the first of the boards (none when the set is empty). */
	public void showObjects(java.util.Set<Board> boards, Credentials credentials, boolean fit) {
		setBoard(boards.isEmpty() ? null : boards.iterator().next());
	}

	/** The panel that shows the view's board as a table. */
	public void attach(StatusPanel panel) {
		statusPanel = panel;
	}

	/** The view's mode: 2 automatic, 1 manual. */
	public int getMode() {
		return autoEnabled ? 2 : 1;
	}

	public Camera getCamera() {
		return camera;
	}

	/** An inactive view shows nothing. */
	public void setActive(boolean active) {
		setVisible(active);
	}

	/** Shows the board afresh. */
	public void refresh() {
		session.refresh();
		if (statusPanel != null)
			statusPanel.refresh();
		repaint();
	}

	/** The board shown changed: the view shows it afresh once the change is over. */
	@Override
	public void onChange(Resources3 event) {
		if (!event.isActive() && event.getSource() == board)
			refresh();
	}

	public int getActiveGroup() {
		return activeGroup;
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

	/** Lays the view out again after a change of its group, size or side. */
	public void applySettings() {
		revalidate();
		repaint();
	}
}
