package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

public class ProgressPanel extends JProgressBar implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	public javax.swing.JProgressBar getProgressBar() {
		return this;
	}

	public ProgressPanel() {
	}

	public ProgressPanel(boolean indeterminate) {
		setIndeterminate(indeterminate);
	}

	public void configure(boolean stringPainted, boolean indeterminate, boolean showText, String text, int value) {
		setStringPainted(stringPainted);
		setIndeterminate(indeterminate);
		setString(showText ? text : null);
		setValue(value);
	}

	public void setProgress(int percent) {
		setValue(percent);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if ("progress".equals(event.getPropertyName()))
			setValue((Integer) event.getNewValue());
	}

	public JProgressBar getBar() {
		return this;
	}

	public void setText(String text) {
		setString(text);
		setStringPainted(text != null && !text.isEmpty());
	}

	public void setValue(float percent) {
		setValue(Math.round(percent));
	}

	public javax.swing.JComponent getLabel() {
		return this;
	}

	private boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public void setBusy(boolean busy) {
		setIndeterminate(busy);
	}

	public static void begin(ProgressPanel panel, String text, double percent) {
		if (panel == null) return;
		panel.cancelled = false;
		panel.setText(text);
		panel.setValue((float) percent);
	}

	public static void end(ProgressPanel panel) {
		if (panel == null) return;
		panel.setBusy(false);
		panel.setText(null);
		panel.setValue(0);
	}

	public static boolean isCancelled(ProgressPanel panel) {
		return panel != null && panel.cancelled;
	}
}
