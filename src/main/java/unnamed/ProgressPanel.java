package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;

/** A progress bar panel; it follows the "progress" of a worker it listens to. */
public class ProgressPanel extends JProgressBar implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;

	/** The bar itself: the panel is the bar. */
	public javax.swing.JProgressBar getProgressBar() {
		return this;
	}

	public ProgressPanel() {
	}

	public ProgressPanel(boolean indeterminate) {
		setIndeterminate(indeterminate);
	}

	/** Sets whether the text is painted, indeterminate mode, whether the given text is shown (else the percentage), and the value. */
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

	/** The bar that shows the progress (the panel itself). */
	public JProgressBar getBar() {
		return this;
	}

	/** Shows the text on the bar (none when blank). */
	public void setText(String text) {
		setString(text);
		setStringPainted(text != null && !text.isEmpty());
	}

	/** Shows the percentage (rounded). */
	public void setValue(float percent) {
		setValue(Math.round(percent));
	}

	/** The component that paints the bar's text (the bar itself). */
	public javax.swing.JComponent getLabel() {
		return this;
	}

	private boolean cancelled;

	/** Cancels the task on the panel. */
	public void cancel() {
		cancelled = true;
	}

	/** Shows the bar busy (indeterminate) or not. */
	public void setBusy(boolean busy) {
		setIndeterminate(busy);
	}

	/** Starts a task on the panel (none: nothing): its text and value, not cancelled. */
	public static void begin(ProgressPanel panel, String text, double percent) {
		if (panel == null) return;
		panel.cancelled = false;
		panel.setText(text);
		panel.setValue((float) percent);
	}

	/** Ends the task on the panel (none: nothing): no text, not busy, empty. */
	public static void end(ProgressPanel panel) {
		if (panel == null) return;
		panel.setBusy(false);
		panel.setText(null);
		panel.setValue(0);
	}

	/** Whether the task on the panel was cancelled (no panel: never). */
	public static boolean isCancelled(ProgressPanel panel) {
		return panel != null && panel.cancelled;
	}
}
