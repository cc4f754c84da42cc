package unnamed;

import java.awt.Graphics;
import java.util.Calendar;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PageView extends JPanel {
	private static final long serialVersionUID = 1L;

	public static long viewStart = 0;
	public static long viewEnd = 24 * 60;
	public static int viewMin = 0;
	public static int viewMax = 100;
	public static int viewStep = 1;
	public static double viewScale = 1.0;

	static final int ROW_HEIGHT = 20;

	private final MainFrame4 frame;
	private final Calendar calendar = Calendar.getInstance();
	private JScrollPane scrollPane;

	public PageView(MainFrame4 frame) {
		this.frame = frame;
		addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mousePressed(java.awt.event.MouseEvent e) {
				// the page's menu (its run queue's actions), titled with the page's date
				if (javax.swing.SwingUtilities.isRightMouseButton(e))
					new ContextMenu(PageView.this, String.format("%1$tF", calendar), e.getX(), e.getY()).open();
			}
		});
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	private List<Contestant> rows() {
		return frame.getController() == null ? List.of() : frame.getController().getContestants();
	}

	public int computeHeight() {
		return ROW_HEIGHT * (rows().size() + 1);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawString(String.format("%1$tF %1$tT", calendar), 4, ROW_HEIGHT - 5);
		boolean timeline = frame.getController() != null && frame.getController().isToggled();
		int y = 2 * ROW_HEIGHT - 5;
		for (Contestant contestant : rows()) {
			String text = String.valueOf(contestant.getName());
			if (timeline) {
				text += " (" + contestant.getEntries().size() + ")";
			}
			g.drawString(text, 4, y);
			y += ROW_HEIGHT;
		}
	}
}
