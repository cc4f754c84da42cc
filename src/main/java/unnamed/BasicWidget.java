package unnamed;

import org.apache.logging.log4j.Level;

public class BasicWidget implements Logger2 {

	private String title;
	private float progress;

	public BasicWidget(boolean flag, String text, String title) {
		this.title = title;
		if (text != null && !text.isEmpty())
			setMessage(text);
	}

	public BasicWidget(boolean flag, String title) {
		this(flag, null, title);
	}

	@Override
	public boolean updateProgress(Float progress) {
		if (progress == null || progress < 0)
			return false;
		this.progress = Math.min(100, progress);
		return true;
	}

	@Override
	public float getProgress() {
		return progress;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
		Log.logger.info(title);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setMessage(String message) {
		Log.logger.info(message);
	}

	public void showMessage(String message) {
		Log.logger.warn(message);
	}

	@Override
	public void record(String level, String message) {
		Log.logger.log(Level.toLevel(level, Level.INFO), message);
	}
}
