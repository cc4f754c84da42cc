package unnamed;

import javax.swing.JProgressBar;

/** The progress of a job, shown as a bar from 0 to 100 percent. */
public class Context extends JProgressBar {

	private static final long serialVersionUID = 1L;

	public Context() {
		super(0, 100);
		setStringPainted(true);
	}

	/** Sets the progress in percent. */
	public void setProgress(int percent) {
		setValue(percent);
	}

	public int getProgress() {
		return getValue();
	}
}
