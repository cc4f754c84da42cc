package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/** Shared component sizes, and the running tasks of the application, each shown by its progress dialog. */
public class Sizes {

	/** The largest size a message text may grow to. */
	public static final Dimension MAX_SIZE = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);

	private static final Sizes INSTANCE = new Sizes();

	private final List<ProgressDialog> tasks = new ArrayList<>();

	/** The context menu shown now, or null; it clears itself here when it is hidden. */
	ContextPopupMenu activePopup;

	public static Sizes getInstance() {
		return INSTANCE;
	}

	public void addTask(ProgressDialog task) {
		tasks.add(task);
		tasksChanged();
	}

	/** The task is done: its dialog is closed. */
	public void removeTask(ProgressDialog task) {
		tasks.remove(task);
		task.dispose();
		tasksChanged();
	}

	private javax.swing.JProgressBar bar;
	private final List<Object> attached = new ArrayList<>();

	/** The task bar: a busy bar, shown while a task runs. */
	public javax.swing.JComponent getComponent() {
		if (bar == null) {
			bar = new javax.swing.JProgressBar();
			bar.setIndeterminate(true);
			bar.setVisible(!tasks.isEmpty());
		}
		return bar;
	}

	/** The component lays itself out again when a task starts or ends (the task bar in it shows or hides). */
	public void attach(java.awt.Component component) {
		attached.add(component);
	}

	/** The context's listeners are told when a task starts or ends. */
	public void attach(AppContext2 host) {
		attached.add(host);
	}

	private void tasksChanged() {
		getComponent().setVisible(!tasks.isEmpty());
		for (Object o : attached)
			if (o instanceof AppContext2 host)
				host.update();
			else
				((java.awt.Component) o).revalidate();
	}

	private final java.util.Map<String, Dimension> named = new java.util.HashMap<>();
	private Dimension selected;

	/** @return the size of the name, or null when there is none */
	public Dimension find(String name) {
		return named.get(name);
	}

	/** Selects the size that components take; null keeps their own. */
	public void select(Dimension size) {
		selected = size;
	}

	public Dimension getSelected() {
		return selected;
	}
}
