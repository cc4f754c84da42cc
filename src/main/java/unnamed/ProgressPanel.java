package unnamed;

import javax.swing.JProgressBar;

/** A progress bar panel (only the type that the log views return is written here). */
public class ProgressPanel extends JProgressBar {

	private static final long serialVersionUID = 1L;

	/** The bar that shows the progress (the panel itself). */
	public JProgressBar getBar() {
		return this;
	}

	/** Shows the text on the bar (none when blank). */
	public void setText(String text) {
		setString(text);
		setStringPainted(text != null && !text.isEmpty());
	}
}
