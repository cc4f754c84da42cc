package unnamed;

import java.awt.Dimension;

import javax.swing.JPanel;

public class ListPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public ListPanel(SpinnerDialog dialog) {
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		int width = Math.clamp(size.width, SpinnerDialog.MIN_SIZE.width, SpinnerDialog.MAX_SIZE.width);
		int height = Math.clamp(size.height, SpinnerDialog.MIN_SIZE.height, SpinnerDialog.MAX_SIZE.height);
		return new Dimension(width, height);
	}
}
