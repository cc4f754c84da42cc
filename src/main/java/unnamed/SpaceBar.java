package unnamed;

import javax.swing.JLabel;

/** Shows a time of ScanWindow's task (elapsed, remaining) in hours:minutes:seconds. */
public class SpaceBar extends JLabel {

	private static final long serialVersionUID = 1L;

	final ScanWindow owner;

	public SpaceBar(ScanWindow owner) {
		this.owner = owner;
		setValue(0L);
	}

	/** Shows the seconds; a negative or unknown time shows as 0. */
	public void setValue(long seconds) {
		setText(DateFormats.formatDuration(Math.max(0L, seconds) * 1000L));
	}
}
