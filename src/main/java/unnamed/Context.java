package unnamed;

import javax.swing.JProgressBar;

public class Context extends JProgressBar {

	private static final long serialVersionUID = 1L;

	private final PropertyMap state = new PropertyMap();

	public PropertyMap getState() {
		return state;
	}

	public Context() {
		super(0, 100);
		setStringPainted(true);
	}

	public void setProgress(int percent) {
		setValue(percent);
	}

	public int getProgress() {
		return getValue();
	}

	private ProgressPanel progressPanel;

	public ProgressPanel getProgressPanel() {
		if (progressPanel == null)
			progressPanel = new ProgressPanel();
		return progressPanel;
	}

	public static String getDefaultKey() {
		return String.valueOf((Object) null);
	}

	public String getId() {
		return String.valueOf(getName());
	}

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
