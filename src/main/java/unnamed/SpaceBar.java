package unnamed;

import javax.swing.JLabel;

public class SpaceBar extends JLabel {

	private static final long serialVersionUID = 1L;

	final ScanWindow owner;

	public SpaceBar(ScanWindow owner) {
		this.owner = owner;
		setValue(0L);
	}

	public void setValue(long seconds) {
		setText(DateFormats.formatDuration(seconds < 0 || seconds > Long.MAX_VALUE / 1000L ? 0L : seconds * 1000L));
	}
}
