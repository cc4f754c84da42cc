package unnamed;

import java.awt.Graphics;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Preview extends JPanel {
	private static final long serialVersionUID = 1L;
	private final MainFrame4 frame;
	private final Division division;
	private JScrollPane scrollPane;

	public Preview(MainFrame4 frame, Division division) {
		this.frame = frame;
		this.division = division;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	private List<Slot> steps() {
		Division shown = division != null ? division
				: frame.getController() != null ? frame.getController().getDivision() : null;
		return shown == null ? List.of() : shown.getSteps();
	}

	public int computeHeight() {
		return PageView.ROW_HEIGHT * steps().size();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int y = PageView.ROW_HEIGHT - 5;
		for (Slot step : steps()) {
			g.drawString(String.valueOf(step), 4, y);
			y += PageView.ROW_HEIGHT;
		}
	}
}
