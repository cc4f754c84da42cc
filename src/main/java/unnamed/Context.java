package unnamed;

import javax.swing.JProgressBar;

/** The progress of a job, shown as a bar from 0 to 100 percent. */
public class Context extends JProgressBar {

	private static final long serialVersionUID = 1L;

	private final PropertyMap state = new PropertyMap();

	/** The state of the job: its values by key (the board it works on, ...). */
	public PropertyMap getState() {
		return state;
	}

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

	private ProgressPanel progressPanel;

	/** @return the panel that shows the job's progress in a table cell */
	public ProgressPanel getProgressPanel() {
		if (progressPanel == null)
			progressPanel = new ProgressPanel();
		return progressPanel;
	}

	/** The key of a job that was given no name. */
	public static String getDefaultKey() {
		return String.valueOf((Object) null);
	}

	/** The job's key: its name (see {@link #getDefaultKey()} when it has none). */
	public String getId() {
		return String.valueOf(getName());
	}

	/** The control of the job: its progress moves this bar; errors and warnings go to the log. */
	public Control getControl() {
		return new Control() {
			@Override
			public void accept(Float progress, String message) {
				if (progress != null)
					setProgress(Math.round(progress));
				if (message != null)
					setString(message);
			}

			@Override
			public void addWarning(String message) {
				Log.logger.warn(message);
			}

			@Override
			public void addError(String message) {
				Log.logger.error(message);
			}
		};
	}
}
